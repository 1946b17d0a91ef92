/*
 * Builds one comment row in code and fills it from a list item in bind. bind keeps the item and
 * the first web address of its text in fields that the companion's static handlers read later.
 * Until bind has run, a tap does nothing. After a rebind, taps act on the newest item. Links and
 * image versions open in another app through an ACTION_VIEW intent.
 */
package uk.co.valroro.feature.comment.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.image.domain.ImageVersion
import uk.co.valroro.feature.mention.ui.Highlight
import uk.co.valroro.feature.mention.ui.HighlightClickableSpan
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.rx.asHandler
import uk.co.valroro.lib.rx.asMapper

/**
 * One comment of a comment list: the author's avatar, then "author: text" (the name and the
 * text's hashtags tappable; its first web address as a link below it), its photos and
 * GIF, then Like (with its count once liked), Reply, View replies (on a comment with replies) and a
 * menu: Edit and Delete on the viewer's own comments, Report and
 * Report and block on others', each as [UIReadyListData.Item] allows. Replies are indented under
 * their comment. The taps reach [listener] through the first commit's dispatchers
 * ([CommentViewHolderClickListener], [CommentViewHolderCallback], [CommentViewHolderImageCallback]).
 */
class CommentViewHolder(context: Context, private val listener: Listener) {

    /**
     * Only the first three callbacks must be implemented; the rest default to doing nothing.
     */
    interface Listener {
        fun onLikeClicked(comment: Comment)
        fun onReplyClicked(comment: Comment)
        fun onDeleteClicked(comment: Comment)
        fun onViewRepliesClicked(comment: Comment) = Unit
        fun onEditClicked(comment: Comment) = Unit
        fun onReportClicked(comment: Comment, blockAuthor: Boolean) = Unit
        fun onAuthorClicked(author: Friend) = Unit
        fun onHighlightClicked(highlight: Highlight) = Unit
        fun onImageClicked(urls: List<String>, index: Int) = Unit
    }

    /**
     * Set by bind and read by every handler through comment(holder); null until the first bind,
     * which makes those handlers do nothing.
     */
    private var item: UIReadyListData.Item? = null
    /**
     * The first web address in the last bound comment's text, or null when it has none;
     * onLinkPreviewClicked opens it.
     */
    private var link: String? = null

    private val avatar = ImageView(context)
    /**
     * Without LinkMovementMethod the ClickableSpans set in bind would not receive taps.
     */
    private val text = TextView(context).apply { movementMethod = LinkMovementMethod.getInstance() }
    private val linkPreview = TextView(context)
    private val like = Button(context)
    private val reply = Button(context).apply { setText(R.string.comment_reply) }
    private val viewReplies = Button(context).apply { setText(R.string.comment_view_replies) }
    private val menu = Button(context).apply { text = "⋯" }
    private val images = LinearLayout(context)

    /**
     * A row of avatar and text, then the link line, the photo strip and a row of the four buttons.
     */
    val itemView: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(LinearLayout(context).apply {
            addView(avatar, AVATAR_SIZE, AVATAR_SIZE)
            addView(text)
        })
        addView(linkPreview)
        addView(images)
        addView(LinearLayout(context).apply {
            addView(like)
            addView(reply)
            addView(viewReplies)
            addView(menu)
        })
    }

    /**
     * Set once rather than in bind, because the handlers read the holder's current item at tap
     * time.
     */
    init {
        avatar.setOnClickListener(CommentViewHolderClickListener(this, 0))
        like.setOnClickListener(CommentViewHolderClickListener(this, 2))
        reply.setOnClickListener(CommentViewHolderClickListener(this, 3))
        menu.setOnClickListener(CommentViewHolderClickListener(this, 4))
        viewReplies.setOnClickListener(CommentViewHolderClickListener(this, 7))
        linkPreview.setOnClickListener(CommentViewHolderClickListener(this, 8))
    }

    fun bind(item: UIReadyListData.Item) {
        this.item = item
        val comment = item.comment
        val details = comment.details
        // Set on every bind, so a row bound again loses an earlier reply's 48-pixel indent.
        itemView.setPaddingRelative(if (details.isReply) 48 else 0, 0, 0, 0)
        // Uses the default image version, else the first listed; with no author or image the
        // avatar hides and its long press is removed.
        val version = details.author?.image?.let { it.defaultVersion ?: it.versionList.firstOrNull() }
        avatar.isVisible = version != null
        if (version != null) avatar.setOnLongClickListener(CommentViewHolderImageCallback(version, 1).asMapper<View, Boolean>()) else avatar.setOnLongClickListener(null)
        version?.let { load(it.url, avatar) }
        val name = details.author?.displayName.orEmpty()
        // Example: author "nick" and text "hi #tea" give "nick: hi #tea", with the name span from
        // 0 to 4 and the tag span from 9 to 13.
        text.text = SpannableStringBuilder("$name: ${details.text}").apply {
            val onName = CommentViewHolderClickListener(this@CommentViewHolder, 1)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onName.onClick(widget)
            }, 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Runs over the whole built string, name included; the Highlight gets the tag's start
            // in that string, its length with "#", and the tag without "#".
            HASHTAG.findAll(this).forEach { tag ->
                setSpan(HighlightClickableSpan(Highlight.HashTag(tag.range.first, tag.value.length, tag.value.drop(1))), tag.range.first, tag.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            HighlightClickableSpan.process(this, CommentViewHolderCallback(this@CommentViewHolder, 0).asHandler())
        }
        // Searches the raw text rather than the name-prefixed one and keeps only the first match;
        // with no match the link line hides.
        link = Patterns.WEB_URL.matcher(details.text).takeIf { it.find() }?.group()
        linkPreview.text = link
        linkPreview.isVisible = link != null
        // Old photo views are dropped first, so only this comment's photos show; onImageClicked
        // finds the tapped one by its place in this strip.
        images.removeAllViews()
        details.images.forEach { url ->
            images.addView(ImageView(itemView.context).also {
                load(url, it)
                it.setOnClickListener(CommentViewHolderClickListener(this, 5))
            }, IMAGE_SIZE, IMAGE_SIZE)
        }
        // Example: 3 likes give the Like label followed by " 3"; with 0 likes the count is left
        // out.
        like.text = itemView.context.getString(R.string.like) + if (details.likesCount > 0) " ${details.likesCount}" else ""
        like.isSelected = details.isLiked
        like.isVisible = item.canLike
        reply.isVisible = item.canReply
        // Shown only on a top-level comment with at least one reply.
        viewReplies.isVisible = !details.isReply && details.repliesCount > 0
        menu.isVisible = true
    }

    /**
     * Glide.with(view) ties the load to the screen holding the view; the request passes through a
     * CommentViewHolderCallback mapper before into(view).
     */
    private fun load(url: String, view: ImageView) {
        CommentViewHolderCallback(this, 1).asMapper<RequestBuilder<Drawable>, RequestBuilder<Drawable>>()
            .invoke(Glide.with(view).load(url))
            .into(view)
    }

    companion object {
        private const val IMAGE_SIZE = 240
        private const val AVATAR_SIZE = 96
        private val HASHTAG = Regex("#\\w+")

        private fun comment(holder: CommentViewHolder): Comment? = holder.item?.comment

        @JvmStatic
        fun onAvatarClicked(holder: CommentViewHolder, view: View) {
            comment(holder)?.author?.let(holder.listener::onAuthorClicked)
        }

        @JvmStatic
        fun onAuthorNameClicked(holder: CommentViewHolder, view: View) {
            comment(holder)?.author?.let(holder.listener::onAuthorClicked)
        }

        @JvmStatic
        fun onLikeClicked(holder: CommentViewHolder, view: View) {
            comment(holder)?.let(holder.listener::onLikeClicked)
        }

        /** Tapping a likes count likes or unlikes the comment, as Like does. */
        @JvmStatic
        fun onLikesCountClicked(holder: CommentViewHolder, view: View) {
            // Unlike onLikeClicked, this forwards only when the item allows liking.
            holder.item?.takeIf { it.canLike }?.comment?.let(holder.listener::onLikeClicked)
        }

        @JvmStatic
        fun onReplyClicked(holder: CommentViewHolder, view: View) {
            comment(holder)?.let(holder.listener::onReplyClicked)
        }

        @JvmStatic
        fun onViewRepliesClicked(holder: CommentViewHolder, view: View) {
            comment(holder)?.let(holder.listener::onViewRepliesClicked)
        }

        /** Edit and Delete on the viewer's own comment, Report and Report and block on another's. */
        @JvmStatic
        fun onMenuClicked(holder: CommentViewHolder, view: View) {
            // Captured here, so a choice made after the row is rebound still acts on the comment
            // the menu opened for.
            val item = holder.item ?: return
            val popup = PopupMenu(view.context, view)
            // Each label's index becomes its menu item id and order, so the click handler maps the
            // id back to its label.
            val labels = if (item.isOwn) listOf(R.string.comment_edit, R.string.comment_delete) else listOf(R.string.comment_report, R.string.comment_report_block)
            labels.forEachIndexed { index, label -> popup.menu.add(0, index, index, label) }
            popup.setOnMenuItemClickListener { menuItem ->
                when (labels[menuItem.itemId]) {
                    R.string.comment_edit -> holder.listener.onEditClicked(item.comment)
                    R.string.comment_delete -> holder.listener.onDeleteClicked(item.comment)
                    R.string.comment_report -> holder.listener.onReportClicked(item.comment, false)
                    else -> holder.listener.onReportClicked(item.comment, true)
                }
                true
            }
            popup.show()
        }

        /** A photo of the comment: all of them open, from the one tapped. */
        @JvmStatic
        fun onImageClicked(holder: CommentViewHolder, view: View) {
            val urls = comment(holder)?.details?.images ?: return
            // indexOfChild gives -1 for a view not in the strip; this is raised to 0, which opens
            // the first photo.
            holder.listener.onImageClicked(urls, holder.images.indexOfChild(view).coerceAtLeast(0))
        }

        @JvmStatic
        fun onLinkPreviewClicked(holder: CommentViewHolder, view: View) {
            holder.link?.let { open(view, if (it.contains("://")) it else "https://$it") }
        }

        @JvmStatic
        fun onHighlightClicked(holder: CommentViewHolder, highlight: Highlight): Any {
            holder.listener.onHighlightClicked(highlight)
            return Unit
        }

        /** The comment's images are cropped to their square. */
        @JvmStatic
        fun configureImageRequest(holder: CommentViewHolder, request: RequestBuilder<*>): Any = request.centerCrop()

        /** An image version opens full size in the device's viewer. */
        @JvmStatic
        fun onImageVersionClicked(version: ImageVersion, view: View): Any {
            open(view, version.url)
            return Unit
        }

        /** A long press on the avatar shows it full size. */
        @JvmStatic
        fun onImageVersionLongClicked(version: ImageVersion, view: View): Any {
            onImageVersionClicked(version, view)
            // Returning true consumes the long press, so no click follows it.
            return true
        }

        private fun open(view: View, url: String) {
            try {
                // With no app able to view the URI, startActivity throws
                // ActivityNotFoundException, which is logged and otherwise ignored.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (error: ActivityNotFoundException) {
                Timber.e(error, "No app opens $url")
            }
        }
    }
}
