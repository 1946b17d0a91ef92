/*
 * Binds one event row and turns taps on it into typed actions. bind stores the event, then fills
 * in the name, online badge, cover image, date text and attendee avatars. The three click
 * listeners set in init read that stored event and pass the matching Action variant to
 * onEventClick. Any click before the first bind is ignored, because the stored event is still
 * null.
 */
package uk.co.valroro.feature.event.ui

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.event.databinding.ItemEventBinding
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.image.ui.ImageExt
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.design.avatar.MultiAvatarDrawable

/**
 * ViewHolder for Events entries.
 *
 * @param binding A [ItemEventBinding] constructed from [event.R.layout.item_event] layout.
 * @param placeHolder A [Drawable] to display while the event image is loading, and in case it fails to load.
 * @param colorFamily The [ColorFamily] for theming.
 * @param eventTimeFactory A [EventTimeFactory] to build the date and time text of events.
 * @param onEventClick Called with an [Action] when the user clicks the root view, image view, or attendees view.
 *
 */
class EventEntryVH(
    private val binding: ItemEventBinding,
    private val placeHolder: Drawable,
    private val colorFamily: ColorFamily,
    private val eventTimeFactory: EventTimeFactory,
    private val onEventClick: (EventEntryVH.Action) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the last bound event. The listeners are attached only once, so they read this field at
     * click time to act on the row's current event after the holder is recycled.
     */
    private var event: Event? = null

    /**
     * Tells the caller which part of the row was tapped. Every variant carries the tapped event.
     */
    sealed class Action {
        abstract val event: Event

        data class Item(override val event: Event) : Action()
        data class Image(override val event: Event) : Action()
        data class Attendees(override val event: Event) : Action()
    }

    /**
     * The row root maps to Item, imageView (the attendee avatars) maps to Attendees, and
     * secondImage (the cover) maps to Image.
     */
    init {
        itemView.setOnClickListener(::onRootClick)
        binding.imageView.setOnClickListener(::onAttendeesClick)
        binding.secondImage.setOnClickListener(::onImageClick)
    }

    /**
     * Binds the [uk.co.valroro.feature.event.domain.Event] entry to the fields of this view holder.
     *
     * @param entry The event entry to be displayed.
     */
    fun bind(entry: EventListEntry.Item) {
        val event = entry.event

        this.event = event

        binding.secondText.text = event.name
        binding.eventOnlineBadge.isVisible = event.isOnline

        bindImage(event)
        bindTime(event)
        bindAttendees(event)
    }

    private fun bindAttendees(event: Event) {
        val maxAvatars = MAX_ATTENDEE_AVATARS
        // At most MAX_ATTENDEE_AVATARS faces are drawn. For example, six attendees yield only the
        // first four.
        val attendees: List<Account> = event.attendees.take(maxAvatars)

        // 24dp is converted to pixels for the current screen density. The value sizes the drawable
        // and also picks the avatar version to load.
        val iconSize = with(Density(itemView.context)) { 24.dp.roundToPx() }
        val hasRealAttendees = attendees.isNotEmpty()
        val otherAttendeesCount = event.attendeesCount
        // The avatar area shows if there are listed attendees or attendeesCount is above zero.
        // With an empty list and a count of 3, the drawable has no URLs and only the badge is set.
        val shouldDisplayAvatar = hasRealAttendees || otherAttendeesCount > 0

        binding.imageView.isVisible = shouldDisplayAvatar
        if (!shouldDisplayAvatar) return

        val multiAvatar = MultiAvatarDrawable(
            context = binding.root.context,
            colorFamily = colorFamily,
            avatarSize = iconSize,
        )

        // Attendees without an avatar, or without a version for this size, are dropped, so there
        // may be fewer URLs than attendees.
        val avatarURLs = attendees.mapNotNull { attendee ->
            attendee.avatar?.versionFor(iconSize.toFloat(), iconSize.toFloat())?.url
        }
        multiAvatar.setUrls(avatarURLs)
        multiAvatar.setBadgeCount(event.remainingAttendeesCount)

        binding.imageView.setImageDrawable(multiAvatar)
    }

    @SuppressLint("SetTextI18n")
    private fun bindTime(event: Event) {
        val eventTime = eventTimeFactory.buildShortDateTime(event)
        // When the hour is known, the day and hour are joined with a bullet. An all-day event
        // shows only the day.
        val dateTimeText = if (eventTime.hour != null) {
            "${eventTime.day} • ${eventTime.hour}"
        } else {
            eventTime.day
        }
        binding.textView.text = dateTimeText
    }

    private fun bindImage(event: Event) {
        // Only the first image is used. With no image, or no suitable version, the URL is null and
        // Glide shows placeHolder.
        val imageUrl = event.images
            .firstOrNull()
            ?.let { image ->
                ImageExt.versionFor(image, itemView.context)?.url
            }

        // The 5dp corner radius is converted to pixels before building the RoundedCorners
        // transform.
        val cornerRadius = with(Density(itemView.context)) { 5.dp.roundToPx() }
        val corners = RoundedCorners(cornerRadius)
        Glide.with(binding.secondImage.context)
            .load(imageUrl)
            .placeholder(placeHolder)
            .error(placeHolder)
            .transform(corners)
            .into(binding.secondImage)
    }

    private fun onRootClick(view: View) {
        dispatchItemAction()
    }

    private fun onImageClick(view: View) {
        dispatchImageAction()
    }

    private fun onAttendeesClick(view: View) {
        dispatchAttendeesAction()
    }

    private fun dispatchItemAction() {
        event?.let { event ->
            onEventClick(Action.Item(event))
        }
    }

    private fun dispatchImageAction() {
        event?.let { event ->
            onEventClick(Action.Image(event))
        }
    }

    private fun dispatchAttendeesAction() {
        event?.let { event ->
            onEventClick(Action.Attendees(event))
        }
    }

    private companion object {
        const val MAX_ATTENDEE_AVATARS = 4
    }
}
