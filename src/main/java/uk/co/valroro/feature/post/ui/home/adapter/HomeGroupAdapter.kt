/*
 * Binds paged groups to cards that show the group's name and an image with rounded top corners.
 * One translucent placeholder, built from the colour family's detail colour, is shared by every
 * holder. A holder shows it as soon as it is created, and Glide reuses it while loading and on
 * error. Each holder keeps the bound group in a field that its click listener reads, so the
 * listener is set once per holder. measureItem returns the natural size of a sample card at the
 * configured card width.
 */
package uk.co.valroro.feature.post.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.image.ui.ImageExt
import uk.co.valroro.feature.post.R as PostR
import uk.co.valroro.feature.post.databinding.ItemHomeGroupBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.image.defaultTransition
import uk.co.valroro.lib.color.withAlpha
import uk.co.valroro.lib.resources.R

class HomeGroupAdapter(
    private val colorFamily: ColorFamily,
    private val onGroupClick: (Group) -> Unit
) : PagingDataAdapter<Group, HomeGroupAdapter.ViewHolder>(diffCallback) {

    /**
     * The detail colour at 15% alpha; a single instance, so every card draws the same drawable
     * object.
     */
    private val placeholder = ColorDrawable(colorFamily.detailColor.withAlpha(0.15f))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemHomeGroupBinding.inflate(inflater, parent, false)

        HomeCardUtil.styleCard(binding.root, colorFamily)

        return ViewHolder(binding, placeholder, onGroupClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Null items are paging placeholders; no bind happens for them.
        if (item != null) {
            holder.bind(item)
        }
    }

    class ViewHolder(
        private val binding: ItemHomeGroupBinding,
        private val placeHolder: Drawable,
        private val onEventClick: (Group) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Shows the placeholder on a fresh holder before any bind or image request.
            binding.groupImage.setImageDrawable(placeHolder)
            itemView.setOnClickListener {
                // Reads the field at click time, so the listener follows whichever group is bound
                // and ignores clicks before the first bind.
                val group = group
                if (group != null) onEventClick(group)
            }
        }

        private var group: Group? = null

        fun bind(group: Group) {
            this.group = group

            binding.groupName.text = group.name

            bindImage(group)
        }

        private fun bindImage(group: Group) {
            // The original image takes priority, and bestVersion is used only when original is
            // null; a group with no image yields a null URL, so the placeholder shows.
            val originalImageUrl = (group.image?.original ?: group
                .image?.let { ImageExt.bestVersion(it, itemView.context) })?.url

            Glide.with(binding.groupImage.context)
                .load(originalImageUrl)
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(
                    HomeCardUtil.roundedCorners(
                        itemView.context,
                        RoundedCornersTransformation.CornerType.TOP
                    )
                )
                .transition(defaultTransition())
                .into(binding.groupImage)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Group>() {
            // Same id means the same group; full equality decides whether the card is rebound.
            override fun areItemsTheSame(oldItem: Group, newItem: Group) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Group, newItem: Group) = oldItem == newItem
        }

        // Inflates a card filled with sample content and returns its measured width and height.
        fun measureItem(
            context: Context
        ): Pair<Int, Int> {
            val inflater = LayoutInflater.from(context)
            // A sample name and a black image give the card measurable content; attaching to a
            // throwaway FrameLayout gives the root the layout params a parent would generate.
            val binding = ItemHomeGroupBinding.inflate(inflater, FrameLayout(context), true)
            binding.groupName.setText(R.string.sample_text)
            binding.groupImage.setImageDrawable(ColorDrawable(Color.BLACK))

            val cardWidth =
                context.resources.getDimensionPixelSize(PostR.dimen.home_group_card_width)
            // An exact card width with unspecified height yields the height the content needs at
            // that width.
            binding.root.measure(
                View.MeasureSpec.makeMeasureSpec(
                    cardWidth,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.UNSPECIFIED
            )
            val measuredWidth = binding.root.measuredWidth
            val measuredHeight = binding.root.measuredHeight
            return Pair(measuredWidth, measuredHeight)
        }
    }
}
