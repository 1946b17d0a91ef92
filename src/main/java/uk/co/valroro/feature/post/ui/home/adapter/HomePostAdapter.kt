/*
 * Shows home-feed posts as paged cards and measures how large one card will be. PagingDataAdapter
 * diffs items by post id and creates holders whose card colours are set once. Each bind stores the
 * item in the holder and fills or hides each text and avatar slot. The stored item is what a click
 * reports, so clicks only fire after a bind. measureItemSize lays out a throwaway card with every
 * slot filled, so callers can size the list before real data arrives.
 */
package uk.co.valroro.feature.post.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import kotlinx.coroutines.launch
import uk.co.valroro.feature.post.R as PostResources
import uk.co.valroro.feature.post.databinding.ItemHomePostBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R as ResourceIds

internal class HomePostAdapter(
    private val colorFamily: ColorFamily,
    private val onPostClicked: (String) -> Unit,
) : PagingDataAdapter<HomePost, HomePostAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<HomePost>() {
        /**
         * Items count as the same when their post ids match. Contents compare only the wrapped
         * post, because the SetText and SetImage wrappers are new objects on each load.
         */
        override fun areItemsTheSame(oldItem: HomePost, newItem: HomePost): Boolean =
            oldItem.post.id == newItem.post.id

        override fun areContentsTheSame(oldItem: HomePost, newItem: HomePost): Boolean =
            oldItem.post == newItem.post
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomePostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Colours are applied per created holder, not per bind, so recycled cards keep them.
        HomeCardUtil.applyCardColors(binding.root, colorFamily)
        return ViewHolder(binding, onPostClicked)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null items, such as paging placeholders, are skipped and the holder is not rebound.
        getItem(position)?.let { homePost ->
            holder.bind(homePost)
        }
    }

    class ViewHolder(
        private val binding: ItemHomePostBinding,
        private val onPostClicked: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read by the click listener at click time; it stays null until the first bind, so earlier
         * clicks do nothing.
         */
        private var post: HomePost? = null

        init {
            itemView.setOnClickListener {
                post?.post?.id?.let(onPostClicked::invoke)
            }
        }

        internal fun bind(post: HomePost) {
            this.post = post
            binding.title.bindText(post.title)
            binding.subtitle.bindText(post.secondaryText)
            binding.content.bindText(post.text)
            binding.avatar.bindAvatar(post.image)
        }

        /**
         * A null SetText hides the view with GONE. Otherwise the view is shown at once and the
         * text is filled later in a coroutine in the item view's auto-dispose scope, since
         * setTextTo is a suspend function.
         */
        private fun TextView.bindText(text: SetText?) = text?.let { setText ->
            visibility = View.VISIBLE
            itemView.autoDisposeScope.launch {
                setText.setTextTo(this@bindText)
            }
        } ?: kotlin.run {
            visibility = View.GONE
        }

        private fun ImageView.bindAvatar(image: SetImage?) {
            // Unlike text, the image is set synchronously and the view is hidden when there is no
            // image.
            visibility = if (image != null) View.VISIBLE else View.GONE
            image?.setImageTo(this)
        }
    }

    companion object {
        internal fun measureItemSize(context: Context): Pair<Int, Int> {
            // Attaching to a temporary FrameLayout gives the root real layout params from a
            // parent, which measure relies on.
            val itemView = ItemHomePostBinding.inflate(LayoutInflater.from(context), FrameLayout(context), true)
            itemView.title.setText(ResourceIds.string.home_post_measure_text)
            itemView.subtitle.setText(ResourceIds.string.home_post_measure_text)
            itemView.content.setText(ResourceIds.string.home_post_measure_text)

            // A solid drawable stands in for the avatar so the image slot takes up space like a
            // loaded one.
            itemView.avatar.setImageDrawable(ColorDrawable(Color.BLACK))

            val resources = context.resources
            val itemWidth = resources.getDimensionPixelSize(PostResources.dimen.home_post_width)
            // The width is fixed at the dimension, so the measured width equals home_post_width in
            // pixels. The height is unbounded, so it becomes the card's natural height with all
            // three texts filled.
            itemView.root.measure(
                MeasureSpec.makeMeasureSpec(
                    itemWidth,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.UNSPECIFIED
            )
            val measuredItemWidth = itemView.root.measuredWidth
            val measuredItemHeight = itemView.root.measuredHeight
            return measuredItemWidth to measuredItemHeight
        }
    }
}
