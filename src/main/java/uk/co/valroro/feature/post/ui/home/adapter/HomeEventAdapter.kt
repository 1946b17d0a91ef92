/*
 * Binds paged events to cards that show the name, an online badge, the first image, the start date
 * and up to four attendee avatars. On the first onCreateViewHolder the adapter inflates and
 * measures one sample card with every optional part filled in. It then forces that height onto
 * each card's details view so all cards match. One placeholder drawable and the click callback are
 * handed to every holder. Each holder keeps the bound event in a field, so the listener set at
 * creation reports whichever event is currently shown.
 */
package uk.co.valroro.feature.post.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.joda.time.format.DateTimeFormat
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.image.ui.ImageExt
import uk.co.valroro.feature.post.R as PostR
import uk.co.valroro.feature.post.databinding.ItemHomeEventBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.design.avatar.MultiAvatarDrawable
import uk.co.valroro.lib.resources.R
import uk.co.valroro.theme.ThemeDrawables

class HomeEventAdapter(
    private val context: Context,
    private val colorFamily: ColorFamily,
    private val onEventClick: (Event) -> Unit
) : PagingDataAdapter<Event, HomeEventAdapter.ViewHolder>(diffCallback) {

    /**
     * Built once on first use and shared by every holder for both loading and failed images; its
     * theme family follows the adapter's colorFamily.
     */
    private val placeholder: LayerDrawable by lazy {
        createPlaceholder()
    }

    /**
     * Height in pixels of a measured sample card, computed on the first onCreateViewHolder and
     * reused for every later card so the inflate-and-measure cost is paid once.
     */
    private val cardHeight: Int by lazy {
        measureCardHeight()
    }

    private fun createPlaceholder(): LayerDrawable {
        val builder = ThemeDrawables(context).familyFor(colorFamily)
        return builder.buildIconDrawable(DEFAULT_CORNER_RADIUS)
    }

    private fun measureCardHeight(): Int {
        return measureItem(context).second
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemHomeEventBinding.inflate(inflater, parent, false)
        // Fixes the details area to the sample card's height so cards whose events lack a badge or
        // attendees still line up with the others.
        binding.details.updateLayoutParams<ViewGroup.LayoutParams> { height = cardHeight }
        HomeCardUtil.styleCard(binding.root, colorFamily)

        return ViewHolder(binding, placeholder, colorFamily, onEventClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for paging placeholders; no bind happens for those positions until
        // the real item arrives.
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 128
        private const val AVATAR_SIZE_DP = 24

        private val diffCallback = object : DiffUtil.ItemCallback<Event>() {
            // Same id means the same event, so updates are matched in place; full equality then
            // decides whether the card must be rebound.
            override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
        }

        // Inflates a card filled with sample content and returns its measured width and height.
        fun measureItem(
            context: Context
        ): Pair<Int, Int> {
            val inflater = LayoutInflater.from(context)
            val placeholder =
                ThemeDrawables(context).postFamily.buildIconDrawable(DEFAULT_CORNER_RADIUS)
            // Attaching to a throwaway FrameLayout gives the root the layout params a parent would
            // generate; that parent is never shown.
            val binding = ItemHomeEventBinding.inflate(inflater, FrameLayout(context), true)
            binding.eventImage.setImageDrawable(placeholder)
            binding.eventName.setText(R.string.sample_text)
            binding.eventDate.setText(R.string.sample_text)

            // The badge and the attendee row are shown and sized so the measured height includes
            // room for them even when real events hide them.
            binding.eventOnlineBadge.isVisible = true
            // Same 24 dp avatar size as bindAttendees uses; at density 2.0 this comes to 48 px.
            val avatarSizePx = with(Density(context)) { AVATAR_SIZE_DP.dp.roundToPx() }
            binding.attendees.updateLayoutParams {
                height = avatarSizePx
                width = avatarSizePx
            }
            binding.attendees.setImageDrawable(ColorDrawable(Color.BLACK))

            val cardWidth =
                context.resources.getDimensionPixelSize(PostR.dimen.home_event_card_width)
            // Width is fixed to the card dimension and height left unspecified, so measuredHeight
            // is the height the content wants at that width.
            binding.root.measure(
                View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            val measuredWidth = binding.root.measuredWidth
            val measuredHeight = binding.root.measuredHeight
            return Pair(measuredWidth, measuredHeight)
        }
    }

    /**
     * Holds one card's views; only the event field changes on each bind, while the listener,
     * placeholder and colour family stay for the holder's life.
     */
    class ViewHolder(
        private val binding: ItemHomeEventBinding,
        private val placeHolder: Drawable,
        private val colorFamily: ColorFamily,
        private val onEventClick: (Event) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder and reads the event field at click time, so reuse for another
            // position needs no new listener, and clicks before the first bind do nothing.
            itemView.setOnClickListener {
                val event = event
                if (event != null) onEventClick(event)
            }
        }

        private var event: Event? = null

        fun bind(event: Event) {
            // Stored before the helpers run because bindDate reads this field rather than taking a
            // parameter.
            this.event = event

            binding.eventName.text = event.name
            binding.eventOnlineBadge.isVisible = event.isOnline

            bindImage(event)
            bindDate()
            bindAttendees(event)
        }

        private fun bindImage(event: Event) {
            val image =
                event.images.firstOrNull()
            val imageUrl = image?.let { ImageExt.bestVersion(it, itemView.context) }?.url
            Glide.with(binding.eventImage.context)
                .load(imageUrl)
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(
                    HomeCardUtil.roundedCorners(
                        itemView.context,
                        RoundedCornersTransformation.CornerType.LEFT
                    )
                )
                .into(binding.eventImage)
        }

        private fun bindDate() {
            // A start on the fifth of March becomes "5 Mar" in an English locale; a null start
            // date clears the text.
            binding.eventDate.text = event?.startDate?.toString(dateFormatter)
        }

        private fun bindAttendees(event: Event) {
            // At most MAX_AVATARS, which is 4, attendees get avatars.
            val attendees = event.attendees.take(MAX_AVATARS)
            val avatarSize = with(Density(itemView.context)) { 24.dp.roundToPx() }

            // The row is hidden only when no attendee is listed and the count is zero; the early
            // return leaves the previous drawable in the hidden view.
            val hasAttendeesInfo = attendees.isNotEmpty() || event.attendeesCount > 0
            binding.attendees.isVisible = hasAttendeesInfo
            if (!hasAttendeesInfo) return

            val multiAvatarDrawable = MultiAvatarDrawable(
                itemView.context,
                colorFamily,
                avatarSize
            )

            // Attendees without an avatar or a matching version are dropped, so fewer URLs than
            // attendees can reach the drawable; each version is chosen for a square of the avatar
            // pixel size.
            val urls = attendees.mapNotNull {
                it.avatar?.versionFor(avatarSize.toFloat(), avatarSize.toFloat())?.url
            }

            multiAvatarDrawable.setUrls(urls)
            multiAvatarDrawable.setBadgeCount(event.otherAttendeesCount)

            binding.attendees.setImageDrawable(multiAvatarDrawable)
        }

        companion object {
            /**
             * Joda formatters are immutable, so one instance serves every holder.
             */
            private val dateFormatter = DateTimeFormat.forPattern("d MMM")
            private const val MAX_AVATARS = 4
        }
    }
}
