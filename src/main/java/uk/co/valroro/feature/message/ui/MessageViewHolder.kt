package uk.co.valroro.feature.message.ui

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.message.R
import uk.co.valroro.feature.message.data.ConversationMessage
import uk.co.valroro.theme.ThemeDrawables

/**
 * A chat message bubble. The adapter's checks decide, per message, whether the time is shown
 * above it ([authorGroupStartCheck]), whether space follows it ([shouldApplyMarginBottomCheck])
 * and whether it closes its author's run and so shows the avatar ([shouldBeMarkGroupEnd]).
 * In compact mode no avatar is shown.
 */
class MessageViewHolder(
    v: View,
    private val themeDrawables: ThemeDrawables.Family,
    onClick: (message: ConversationMessage, position: Int) -> Unit,
    private val authorGroupStartCheck: (ConversationMessage) -> Boolean,
    private val shouldApplyMarginBottomCheck: (ConversationMessage) -> Boolean,
    private val shouldBeMarkGroupEnd: (ConversationMessage) -> Boolean
) : BaseEndlessListViewHolder2<ConversationMessage, Any>(v) {

    private val bubble: TextView = v.findViewById(R.id.messageBubble)
    private val time: TextView? = v.findViewById(R.id.messageTime)
    private val avatar: ImageView? = v.findViewById(R.id.messageAvatar)

    // Layouts that hide the avatar (the user's own messages) never show it.
    private val showsAvatar = avatar != null && avatar.visibility != View.GONE
    private val baseBottomPadding = v.paddingBottom
    private var compactMode = false
    private var message: ConversationMessage? = null

    init {
        bubble.setOnClickListener { message?.let { onClick(it, bindingAdapterPosition) } }
    }

    fun setCompactMode(compact: Boolean) {
        compactMode = compact
    }

    override fun bindCustomView(element: ConversationMessage, v: Any?) {
        message = element
        bubble.text = element.content

        time?.apply {
            visibility = if (authorGroupStartCheck(element)) View.VISIBLE else View.GONE
            text = DateUtils.getRelativeDateTimeString(
                context,
                element.createdAt.millis,
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS,
                0
            )
        }

        // The avatar keeps its place (INVISIBLE) inside a run so the bubbles stay aligned.
        avatar?.takeIf { showsAvatar }?.apply {
            visibility = when {
                compactMode -> View.GONE
                shouldBeMarkGroupEnd(element) -> View.VISIBLE
                else -> View.INVISIBLE
            }
            if (visibility == View.VISIBLE) loadAvatar(element.author.image, themeDrawables)
        }

        val extra = if (shouldApplyMarginBottomCheck(element)) itemView.resources.displayMetrics.density * 12 else 0f
        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, baseBottomPadding + extra.toInt())
    }
}
