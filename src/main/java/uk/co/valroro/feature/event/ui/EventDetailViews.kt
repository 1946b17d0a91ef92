package uk.co.valroro.feature.event.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import uk.co.valroro.feature.event.databinding.FragmentEventDetailBinding
import uk.co.valroro.feature.event.databinding.ItemGigseventRsvpBinding
import uk.co.valroro.feature.event.databinding.ItemGigseventRsvpButtonsBinding

/*
 * The event screen's names for the views of its bindings (layout c, also bound as
 * fragment_event_detail; the rows are item_gigsevent_rsvp and item_gigsevent_rsvp_buttons).
 */

/** Shown while the event loads. */
internal val FragmentEventDetailBinding.loadingView: ProgressBar get() = progressBar

/** Everything below the toolbar; hidden until the event has loaded. */
internal val FragmentEventDetailBinding.gigeventContent: View get() = firstLinearLayout

internal val FragmentEventDetailBinding.eventImage: ImageView get() = fifthImageView

internal val FragmentEventDetailBinding.gigeventTitle: TextView get() = firstTextView

internal val FragmentEventDetailBinding.gigeventDescription: TextView get() = seventhTextView

/** The time row: the date line and, when the event has a time, the time line. */
internal val FragmentEventDetailBinding.gigeventTimeLayout: View get() = firstConstraintLayout

internal val FragmentEventDetailBinding.gigeventStartTime: TextView get() = secondTextView

internal val FragmentEventDetailBinding.gigeventEndTime: TextView get() = thirdTextView

/** The location row: icon and location (or the online label). */
internal val FragmentEventDetailBinding.eventLocationGroup: View get() = secondConstraintLayout

internal val FragmentEventDetailBinding.gigeventLocationIcon: ImageView get() = secondImageView

internal val FragmentEventDetailBinding.gigeventLocationDetail: TextView get() = fourthTextView

/** The reminder row; a tap opens the reminder menu. */
internal val FragmentEventDetailBinding.reminder: View get() = thirdConstraintLayout

internal val FragmentEventDetailBinding.reminderText: TextView get() = fifthTextView

/** The anchor of the reminder menu. */
internal val FragmentEventDetailBinding.threeDotsMenu: View get() = fourthImageView

internal val FragmentEventDetailBinding.livestreamButton: MaterialButton get() = materialButton

internal val FragmentEventDetailBinding.swipeRefresh: SwipeRefreshLayout get() = swipeRefreshLayout

/** The user's answer and the attendees. */
internal val FragmentEventDetailBinding.rsvpLayout: ItemGigseventRsvpBinding get() = rsvp

/** The three answers to choose from. */
internal val FragmentEventDetailBinding.rsvpButtonsLayout: ItemGigseventRsvpButtonsBinding get() = rsvpButtons

internal val ItemGigseventRsvpBinding.itemGigseventRsvp: View get() = root

internal val ItemGigseventRsvpBinding.responseButtonProgress: ProgressBar get() = progressBar

internal val ItemGigseventRsvpBinding.iconResponseState: ImageView get() = iconImage

internal val ItemGigseventRsvpBinding.textResponseState: TextView get() = statusText

/** Tapping the answer shows the three answers to change it. */
internal val ItemGigseventRsvpBinding.responseButton: View get() = buttonsContainer

internal val ItemGigseventRsvpBinding.friendAvatar1: ImageView get() = avatarImage

internal val ItemGigseventRsvpBinding.friendsText: TextView get() = countText

internal val ItemGigseventRsvpButtonsBinding.itemGigseventRsvpButtons: View get() = root

internal val ItemGigseventRsvpButtonsBinding.buttonGoing: MaterialCardView get() = yesCard

internal val ItemGigseventRsvpButtonsBinding.buttonInterested: MaterialCardView get() = maybeCard

internal val ItemGigseventRsvpButtonsBinding.buttonNotGoing: MaterialCardView get() = noCard
