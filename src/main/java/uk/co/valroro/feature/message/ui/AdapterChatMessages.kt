/*
 * Displays a conversation as chat bubbles. Each message gets the author layout or the other
 * layout, depending on whether isAnAuthor accepts the sender's id, and its bubble background is
 * painted when the view is inflated. MessageViewHolder receives three grouping checks, each
 * comparing a message with the item after it in items: whether the avatar shows, whether bottom
 * padding applies and whether a timestamp appears. The checks find positions with indexOf, so they
 * assume each message occurs only once in items.
 */
package uk.co.valroro.feature.message.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt
import top.defaults.drawabletoolbox.DrawableBuilder
import uk.co.valroro.adapter.BaseEndlessListAdapter2
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.message.R
import uk.co.valroro.feature.message.data.ConversationMessage
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.color.color
import uk.co.valroro.theme.ThemeDrawables

class AdapterChatMessages(
    private val colorFamily: ColorFamily,
    private val isAnAuthor: (userId: String) -> Boolean,
    private val onMessageClick: (message: ConversationMessage, position: Int) -> Unit
) : BaseEndlessListAdapter2<ConversationMessage>(
    emptyListElementResId = R.layout.emptyListElementBlank,
    emptyListResId = R.layout.emptyListLayout,
    layoutResId = R.layout.authorMessageLayout
) {
    /**
     * Read only when a holder is created, so it must be set before rows are built.
     */
    var compactMode = false

    /**
     * True for the last item or when the next item has a different author; for authors A, A, B
     * this gives false, true, true.
     */
    private fun shouldDisplayAvatar(message: ConversationMessage): Boolean {
        val messagePosition = items.indexOf(message)
        val listSize = items.size
        return when {
            messagePosition >= listSize - 1 -> true
            listSize == 1 -> true
            else -> (items[messagePosition + 1] as ConversationMessage).author.id != message.author.id
        }
    }

    /**
     * Unlike the avatar check, the last item gets no padding; otherwise padding goes where the
     * author changes, so A, A, B gives false, true, false.
     */
    private fun shouldDisplayPadding(message: ConversationMessage): Boolean {
        val messagePosition = items.indexOf(message)
        return when {
            messagePosition == items.size - 1 -> false
            else -> message.author.id != (items[messagePosition + 1] as ConversationMessage).author.id
        }
    }

    /**
     * The first and last items always get a timestamp; a middle item gets one only when
     * getDayOfYear of its createdAt differs from that of the next message.
     */
    private fun shouldHaveTimestamp(message: ConversationMessage): Boolean {
        val messagePosition = items.indexOf(message)
        return when {
            messagePosition == 0 -> true
            messagePosition == items.size - 1 -> true
            else -> {
                val nextMessage = items[messagePosition + 1] as ConversationMessage
                val currentDay = message.createdAt.getDayOfYear()
                val nextDay = nextMessage.createdAt.getDayOfYear()
                return currentDay != nextDay
            }
        }
    }

    override fun isEndless(): Boolean = false

    override fun createCustomViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<*, *> {
        return MessageViewHolder(
            v = view,
            themeDrawables = ThemeDrawables(view.context).familyFor(colorFamily),
            onClick = onMessageClick,
            authorGroupStartCheck = ::shouldHaveTimestamp,
            shouldApplyMarginBottomCheck = ::shouldDisplayPadding,
            shouldBeMarkGroupEnd = ::shouldDisplayAvatar
        ).apply {
            // Copies the flag's current value into the holder; changing compactMode later does not
            // reach holders that already exist.
            setCompactMode(this@AdapterChatMessages.compactMode)
        }
    }

    override fun getItemLayoutResId(position: Int): Int {
        // On an empty list the base class chooses the layout, so getItem is never reached.
        if (items.isEmpty()) return super.getItemLayoutResId(position)
        val message = getItem(position) as ConversationMessage
        val isCurrentUser = isAnAuthor(message.author.id)
        return when {
            isCurrentUser -> R.layout.authorMessageLayout
            else -> R.layout.otherMessageLayout
        }
    }

    override fun createItemView(
        context: Context,
        layoutResId: Int,
        parent: ViewGroup
    ): View {
        // The corner radius is 5 dp converted to pixels; at density 2.75 that is 5 × 2.75 = 13.75,
        // rounded to 14 px.
        val density = Density(parent.context)
        val view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        val bubble = view.findViewById<TextView>(R.id.messageBubble)
        val drawable: Drawable? = when (layoutResId) {
            // The current user's bubble is filled with the tint color at 15% alpha and has no
            // stroke.
            R.layout.authorMessageLayout -> {
                DrawableBuilder()
                    .rectangle()
                    .cornerRadius(5.times(density.density).roundToInt())
                    .solidColor(
                        color(
                            color = colorFamily.tintColor,
                            alpha = 0.15f
                        )
                    )
                    .build()
            }

            // Other people's bubbles use the background color with a 1 px stroke of the detail
            // color at 40% alpha.
            R.layout.otherMessageLayout -> {
                DrawableBuilder()
                    .rectangle()
                    .cornerRadius(5.times(density.density).roundToInt())
                    .solidColor(colorFamily.backgroundColor)
                    .strokeColor(
                        color(
                            color = colorFamily.detailColor,
                            alpha = 0.40f
                        )
                    )
                    .strokeWidth(1)
                    .build()
            }

            else -> null
        }
        // For any layout other than the two message layouts the background is set to null.
        bubble.background = drawable
        return view
    }
}
