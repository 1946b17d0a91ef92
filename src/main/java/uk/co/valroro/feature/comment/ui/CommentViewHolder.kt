package uk.co.valroro.feature.comment.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.lib.resources.R

/**
 * One comment of a comment list: "author: text", its photos and GIF, then Like (with its count once liked), Reply and,
 * on the viewer's own comments, Delete, each as [UIReadyListData.Item] allows. Replies are
 * indented under their comment. The buttons reach [listener].
 */
class CommentViewHolder(context: Context, private val listener: Listener) {

    interface Listener {
        fun onLikeClicked(comment: Comment)
        fun onReplyClicked(comment: Comment)
        fun onDeleteClicked(comment: Comment)
    }

    private val text = TextView(context)
    private val like = Button(context)
    private val reply = Button(context).apply { setText(R.string.comment_reply) }
    private val delete = Button(context).apply { setText(R.string.comment_delete) }
    private val images = LinearLayout(context)

    val itemView: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(text)
        addView(images)
        addView(LinearLayout(context).apply {
            addView(like)
            addView(reply)
            addView(delete)
        })
    }

    fun bind(item: UIReadyListData.Item) {
        val comment = item.comment
        val details = comment.details
        itemView.setPaddingRelative(if (details.isReply) 48 else 0, 0, 0, 0)
        text.text = "${details.author?.displayName.orEmpty()}: ${details.text}"
        images.removeAllViews()
        details.images.forEach { url ->
            images.addView(ImageView(itemView.context).also { Glide.with(it).load(url).into(it) }, IMAGE_SIZE, IMAGE_SIZE)
        }
        like.text = itemView.context.getString(R.string.like) + if (details.likesCount > 0) " ${details.likesCount}" else ""
        like.isSelected = details.isLiked
        like.isVisible = item.canLike
        reply.isVisible = item.canReply
        delete.isVisible = item.isOwn
        like.setOnClickListener { listener.onLikeClicked(comment) }
        reply.setOnClickListener { listener.onReplyClicked(comment) }
        delete.setOnClickListener { listener.onDeleteClicked(comment) }
    }

    private companion object {
        const val IMAGE_SIZE = 240
    }
}
