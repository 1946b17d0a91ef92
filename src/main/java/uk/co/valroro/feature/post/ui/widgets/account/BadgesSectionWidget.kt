/*
 * Shows a set of badges inside a card as a left-aligned flowing layout, limited to the first five
 * until the user expands it with an arrow button. Assigning data stores the list and resets the
 * widget to collapsed. The arrow is shown only when there are more than five badges, and it
 * switches between the first five and the full list. BadgeAdapter diffs badges and binds each
 * one's name and tinted SVG icon. Clicks on a badge reach the widget's onBadgeClicked callback.
 */
package uk.co.valroro.feature.post.ui.widgets.account

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.unit.Density
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.post.databinding.ItemProfileBadgeBinding
import uk.co.valroro.feature.post.databinding.WidgetBadgesSectionBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.image.preloadSvg
import uk.co.valroro.lib.color.withAlpha

class BadgesSectionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this layout on first access, which already happens in init, so it is never
     * inflated twice.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        WidgetBadgesSectionBinding.inflate(LayoutInflater.from(context), this)
    }

    private val colorFamily = ColorFamily.Post.from(context)

    /**
     * The lambda reads onBadgeClicked when a click happens, so a callback assigned after
     * construction still receives clicks.
     */
    private val adapter = BadgeAdapter(colorFamily) { badge -> onBadgeClicked?.invoke(badge) }

    private var badges: List<Badge> = ArrayList()
    /**
     * Every assignment collapses the widget again, even when the same list is assigned.
     */
    var data: List<Badge>
        get() = badges
        set(value) {
            badges = value
            setDataInternal(value)
        }

    var onBadgeClicked: ((Badge) -> Unit)? = null

    private var expanded: Boolean = false

    init {
        binding.root.visibility = View.VISIBLE
        orientation = VERTICAL

        binding.arrowDown.setOnClickListener { toggleExpanded() }

        binding.badgesCard.setStrokeColor(withAlpha(colorFamily.detailColor(), 0.1f))

        with(binding.badgesList) {
            adapter = this@BadgesSectionWidget.adapter
            layoutManager = FlowLayoutManager().apply {
                isAutoMeasureEnabled = true
                // Badges are aligned to the left edge
                setAlignment(Alignment.LEFT)
            }
        }
    }

    private fun setDataInternal(badges: List<Badge>) {
        // For example, 7 badges shows the arrow and the first 5 badges, while exactly 5 badges
        // hides the arrow and shows all five.
        val shouldShowToggle = badges.size > MAX_VISIBLE_BADGES
        expanded = false
        bindBadges(badges, expand = false)
        rotateArrow(expand = false)
        binding.arrowDown.visibility = if (shouldShowToggle) View.VISIBLE else View.GONE
    }

    /**
     * Can only run through the arrow, which is visible only when there are more badges than
     * MAX_VISIBLE_BADGES. The stored list is re-bound according to the new state.
     */
    private fun toggleExpanded() {
        expanded = !expanded
        rotateArrow(expand = expanded)
        bindBadges(badges, expanded)
    }

    private fun bindBadges(badges: List<Badge>, expand: Boolean) {
        if (expand) {
            adapter.submitList(badges)
        } else {
            // take returns the whole list when it holds fewer items than the limit, so short lists
            // pass through unchanged.
            adapter.submitList(badges.take(MAX_VISIBLE_BADGES))
        }
    }

    private fun rotateArrow(expand: Boolean) {
        // The arrow is flipped 180 degrees to point up while expanded and reset to 0 when
        // collapsed.
        binding.arrowDown.rotation = if (expand) 180f else 0f
    }

    private companion object {
        const val MAX_VISIBLE_BADGES = 5
    }

    class BadgeAdapter(
        private val colorFamily: ColorFamily,
        private val onClick: (Badge) -> Unit,
    ) :
        ListAdapter<Badge, BadgeAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Badge>() {
            override fun areContentsTheSame(oldItem: Badge, newItem: Badge): Boolean =
                oldItem == newItem

            /**
             * Badges are matched by idValue and compared by full equality. Expanding or collapsing
             * then only adds or removes the badges past the first five.
             */
            override fun areItemsTheSame(oldItem: Badge, newItem: Badge): Boolean =
                oldItem.idValue == newItem.idValue
        }) {

        class ViewHolder(
            private val binding: ItemProfileBadgeBinding,
            private val colorFamily: ColorFamily,
            private val onClick: (Badge) -> Unit,
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Holds the badge for the click listener, which is set only once in init. Before the
             * first bind it is null, and clicks are ignored.
             */
            private var badge: Badge? = null

            init {
                binding.badgeButton.setOnClickListener {
                    badge?.let { onClick(it) }
                }
            }

            fun bind(badge: Badge) {
                val density = Density(itemView.context)
                this.badge = badge
                // Each bind gives the root a newly generated view id, so the id changes whenever
                // the holder is rebound.
                binding.root.id = View.generateViewId()

                binding.badgeButton.text = badge.nameValue
                val hasText = !badge.nameValue.isNullOrBlank()
                // Puts a 4dp gap between the icon and the text only when the name has visible
                // text. For example, density 2.75 gives 11px after truncation.
                binding.badgeButton.iconPadding =
                    if (!hasText)
                        0
                    else
                        (density.density * 4).toInt()

                val url = badge.iconImageUrl
                if (url == null) {
                    binding.badgeButton.icon = null
                } else {
                    // 16dp in pixels, for example 32px at density 2, used for both width and
                    // height.
                    val iconSize = density.density * 16
                    // The icon is set when the load calls back. A null picture clears the icon.
                    preloadSvg(url, itemView.context, colorFamily.iconColor(), iconSize, iconSize) { picture ->
                        binding.badgeButton.icon = if (picture != null) PictureDrawable(picture) else null
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemProfileBadgeBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            // Every holder shares the adapter's color family and click callback.
            return ViewHolder(binding, colorFamily, onClick)
        }
    }
}
