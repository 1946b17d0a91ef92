/*
 * Binds one row of a selectable group list: the name, a member-count line, a Glide thumbnail or a
 * lock icon for closed groups, a badge and a check mark. bindCustomView stores the bound group and
 * resets the optional views before applying conditions, because the holder is reused for other
 * rows. The click listener set once in init reads the group stored by the latest bind. Assign
 * selectedId before binding so the check mark and selected state reflect it.
 */
package uk.co.valroro.feature.group.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.post.R as PostResources
import uk.co.valroro.helpers.LargeNumbersFormatter
import uk.co.valroro.lib.resources.R as ResourceIds

internal class SelectGroupViewHolder(
        val rootView: View,
        onClick: (Group, Int) -> Unit
) : BaseEndlessListViewHolder2<Group, Void>(rootView) {

    private val titleView by lazy { rootView.findViewById<TextView>(PostResources.id.w1) }
    private val thumbnailView by lazy { rootView.findViewById<ImageView>(PostResources.id.v1) }
    private val badgeView by lazy { rootView.findViewById<View>(PostResources.id.P1) }
    private val checkView by lazy { rootView.findViewById<View>(PostResources.id.C1) }
    private val subtitleView by lazy { rootView.findViewById<TextView>(PostResources.id.O1) }
    private val lockIcon by lazy { rootView.findViewById<View>(PostResources.id.j2) }
    private var thumbnailLayoutListener: View.OnLayoutChangeListener? = null

    /**
     * Last bound group, which stays null until the first bind; clicks before then do nothing.
     */
    var group: Group? = null
    /**
     * Compared with each element's id only during bind, so a change appears only after the row is
     * bound again.
     */
    var selectedId: String? = null

    init {
        rootView.setOnClickListener { dispatchClick(onClick) }
    }

    override fun bindCustomView(element: Group, v: Void?) {
        group = element
        thumbnailLayoutListener?.let { thumbnailView.removeOnLayoutChangeListener(it) }
        thumbnailLayoutListener = null

        with(titleView) {
            text = element.name
        }

        with(subtitleView) {
            val memberCountText = formatMemberCount(
                    context,
                    ResourceIds.plurals.d,
                    element.memberCount,
                    ResourceIds.string.j6
            )
            text = memberCountText
        }

        // Closed groups show the lock icon in place of the thumbnail, and no image is requested
        // for them.
        if (element.isClosed) {
            with(thumbnailView) {
                visibility = View.GONE
            }
            with(lockIcon) {
                visibility = View.VISIBLE
            }
        } else {
            with(thumbnailView) {
                visibility = View.VISIBLE

                // The image version is picked by the view's measured size, so wait for a layout pass if needed
                if (measuredHeight == 0) {
                    // A view that is already laid out with no pending layout loads at once using
                    // its current measurements; otherwise loading waits for a layout change.
                    if (isLaidOut && !isLayoutRequested) {
                        val width = measuredWidth
                        val height = measuredHeight
                        val url = element.image?.versionFor(width, height)?.url
                        Glide.with(thumbnailView).load(url).into(thumbnailView)
                    } else {
                        // The listener captures this element and loads its image at the size
                        // measured on each layout change.
                        thumbnailLayoutListener = object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                val width = measuredWidth
                                val height = measuredHeight
                                val url = element.image?.versionFor(width, height)?.url
                                Glide.with(thumbnailView).load(url).into(thumbnailView)
                            }
                        }.also { addOnLayoutChangeListener(it) }
                    }
                } else {
                    val width = measuredWidth
                    val height = measuredHeight
                    val url = element.image?.versionFor(width, height)?.url
                    Glide.with(thumbnailView).load(url).into(thumbnailView)
                }
            }

            with(lockIcon) {
                visibility = View.GONE
            }
        }

        // Badge, check mark and selection go back to defaults first so values from a previous row
        // don't carry over; the checks below then override them.
        with(badgeView) {
            visibility = View.VISIBLE
        }

        with(checkView) {
            visibility = View.GONE
        }

        with(rootView) {
            isSelected = false
        }

        // The badge is hidden for groups with no members or groups that can't be joined.
        if (element.memberCount == 0 || !element.canJoin) {
            with(badgeView) {
                visibility = View.GONE
            }
        }

        if (element.id == selectedId) {
            with(checkView) {
                visibility = View.VISIBLE
            }

            with(rootView) {
                isSelected = true
            }
        }
    }

    /**
     * A zero count returns the no-members string if one was passed; the default of -1 sends zero
     * through the plural instead. Any other count picks the plural form for that count and uses it
     * as a format string, with LargeNumbersFormatter's text as the argument. For example, 0 with
     * j6 gives j6's text, and 5 gives the plural's form for 5.
     */
    private fun formatMemberCount(context: Context, @PluralsRes pluralResId: Int, memberCount: Int, @StringRes noMembersTxtResId: Int = -1): String {
        if (memberCount == 0 && noMembersTxtResId > -1)
            return context.resources.getString(noMembersTxtResId)

        val quantityText = context.resources.getQuantityText(pluralResId, memberCount)
        val format = quantityText.toString()
        return String.format(format, LargeNumbersFormatter.format(memberCount))
    }

    private fun dispatchClick(onClick: (Group, Int) -> Unit) {
        // Sends the stored group with 0 as the second argument every time.
        group?.let { onClick(it, 0) }
    }
}
