/*
 * Shows friends in the mention suggestion list, each row with the display name and a
 * circle-cropped avatar loaded by Glide. The base adapter inflates the row and calls
 * newViewHolder, and each bind lands in onBind here. The avatar request is built from the image
 * view's measured size, so if the view has not been measured yet, loading waits for its next
 * layout pass.
 */
package uk.co.valroro.feature.mention.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.mention.R
import uk.co.valroro.image.drawableTransitionOptions
import uk.co.valroro.theme.ThemeDrawables

internal class MentionUsersAdapter(
    private val themeDrawablesFamily: ThemeDrawables.Family,
    private val onClick: (Friend) -> Unit
) : MentionsAdapter<Friend>(object : DiffUtil.ItemCallback<Friend>() {
    /**
     * Any changed field, such as a new name or image, rebinds the row; the id check in
     * areItemsTheSame keeps it the same row.
     */
    override fun areContentsTheSame(oldItem: Friend, newItem: Friend): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: Friend, newItem: Friend): Boolean = oldItem.id == newItem.id
}) {

    override fun newViewHolder(itemView: View): FriendViewHolder =
        FriendViewHolder(themeDrawablesFamily, itemView, onClick)

    class FriendViewHolder(
        private val themeDrawablesFamily: ThemeDrawables.Family,
        itemView: View,
        onClick: (Friend) -> Unit
    ) : ViewHolder<Friend>(itemView, onClick) {

        // Looked up as nullable, so each use goes through a null check, and a layout without this
        // view binds only the name.
        private var thumbnail = itemView.findViewById<ImageView?>(R.id.mention_image)

        override fun onBind(item: Friend) {
            textView.text = item.displayName
            thumbnail?.visibility = View.VISIBLE

            thumbnail?.let { thumbnail ->
                fun displayImage(width: Int, height: Int) {
                    Glide.with(thumbnail)
                        .load(item.image?.versionFor(width, height)?.url)
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(themeDrawablesFamily.buildLayeredBackground())
                        .error(themeDrawablesFamily.buildLayeredBackground())
                        .transition(drawableTransitionOptions())
                        .into(thumbnail)
                }

                // A height of zero means there is no usable size yet. A view that is laid out with
                // no pending layout request still falls through and loads with the size it has.
                if (thumbnail.measuredHeight == 0) {
                    // Not yet laid out, or about to be laid out again: the load is put off until
                    // the listener sees the final size.
                    if (!thumbnail.isLaidOut || thumbnail.isLayoutRequested) {
                        thumbnail.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removed first, so the listener fires once; otherwise every later
                                // layout of the row would start another image load.
                                view.removeOnLayoutChangeListener(this)
                                Glide.with(thumbnail)
                                    .load(item.image?.versionFor(view.measuredWidth, view.measuredHeight)?.url)
                                    .apply(RequestOptions.circleCropTransform())
                                    .placeholder(themeDrawablesFamily.buildLayeredBackground())
                                    .error(themeDrawablesFamily.buildLayeredBackground())
                                    .transition(drawableTransitionOptions())
                                    .into(thumbnail)
                            }
                        })
                        // Skips the immediate load so the image is not requested twice, once now
                        // with zero size and again after layout.
                        return
                    }
                }

                // For example, a view measured at 48 by 48 passes those numbers to versionFor, and
                // the url it returns is loaded straight away.
                displayImage(thumbnail.measuredWidth, thumbnail.measuredHeight)
            }
        }
    }
}
