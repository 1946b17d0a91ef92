/*
 * Binds event data onto plain Android views: styled links, the event's action buttons, an attendee
 * avatar strip, and the RSVP label and icon. Each function is a standalone binder that works on
 * views passed in by the caller, so the caller decides when it runs. styleLinks must run after the
 * TextView's text is set, because it links and restyles whatever text is present at that moment.
 */
package uk.co.valroro.feature.event.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventRsvp
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.design.avatar.MultiAvatarDrawable
import uk.co.valroro.lib.resources.R as ResourceIds

/**
 * Installs LinkMovementMethod so tapped links respond, and has Linkify turn recognised links in
 * the current text into URLSpans. boldLinkSpans runs last because it only finds spans that Linkify
 * has already added.
 */
fun TextView.styleLinks() {
    val theme = ThemeColor.POST_TINT
    val context = this.context
    val colorInt = theme.colorInt(context)
    this.setLinkTextColor(colorInt)
    movementMethod = LinkMovementMethod.getInstance()
    Linkify.addLinks(this, Linkify.ALL)
    boldLinkSpans()
}

fun bindEventButtons(
    event: Event,
    eventButtons: List<TextView>,
) {
    // Views are matched to event.buttons by position. With three views and two event buttons,
    // views 0 and 1 show titles, and view 2 is cleared and hidden, so a recycled view never keeps
    // a stale title.
    eventButtons.forEachIndexed { index, button ->
        if (index < event.buttons.size) {
            val eventButton = event.buttons[index]
            button.text = eventButton.title
            button.visibility = View.VISIBLE
        } else {
            button.text = ""
            button.visibility = View.GONE
        }
    }
}

/**
 * Copies the text into a new SpannableString and lays a URLSpan subclass over each existing
 * URLSpan's range. The new span draws bold without an underline, and the original span stays in
 * place too.
 */
private fun TextView.boldLinkSpans() {
    val spannable = SpannableString(text) // Get the current spannable from the TextView

    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    urlSpans.forEach { span: URLSpan? ->
        val url = span!!.url
        val boldSpan =
            object : URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false // Disable underline
                    ds.typeface =
                        Typeface.create(Typeface.DEFAULT, Typeface.BOLD) // Make text bold
                }
            }

        // Lay the bold span over the original span's range
        spannable.setSpan(boldSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0)
    }

    // Set the updated spannable back to the TextView
    setText(spannable)
}

fun ImageView.showAttendeeAvatars(
    event: Event,
    colorFamily: ColorFamily,
) {
    // Converts 20dp to pixels for this display, so 40px at density 2.0. The same size picks each
    // avatar's image version and sizes the drawable.
    val imageSize =
        with(Density(this.context)) { 20.dp.roundToPx() }
    // Attendees with no avatar, or no matching version, are dropped rather than causing a failure.
    val imageUrls =
        event.attendees.mapNotNull { account ->
            account
                .avatar
                ?.versionFor(
                    imageSize.toFloat(),
                    imageSize.toFloat(),
                )?.url
        }
    // With no avatar URLs the view is hidden; nothing here makes it visible again.
    if (imageUrls.isNotEmpty()) {
        this.setImageDrawable(
            MultiAvatarDrawable(
                context,
                colorFamily = colorFamily,
                avatarSize = imageSize,
            ).apply {
                setUrls(imageUrls)
            },
        )
    } else {
        this.visibility = View.GONE
    }
}

fun bindRsvpResponse(
    textResponse: TextView,
    iconResponse: ImageView,
    event: Event,
) {
    val colorFamily = ColorFamily.Post.obtain(textResponse.context)
    // Sets the "none" text, icon and detail color first, so any RSVP value without its own branch
    // below falls through to else and keeps this state.
    textResponse.text = textResponse.context.getString(ResourceIds.string.rsvp_none)
    iconResponse.setImageResource(ResourceIds.drawable.ic_rsvp_none)
    var iconContentDescription = colorFamily.detailColor
    when (event.rsvp) {
        EventRsvp.GOING -> {
            iconContentDescription = colorFamily.tintColor
            textResponse.text = textResponse.context.getString(ResourceIds.string.rsvp_going)
            iconResponse.setImageResource(ResourceIds.drawable.ic_rsvp_going)
        }
        EventRsvp.NOT_GOING -> {
            iconContentDescription = colorFamily.tintColor
            textResponse.text = textResponse.context.getString(ResourceIds.string.rsvp_not_going)
            iconResponse.setImageResource(
                ResourceIds.drawable.ic_rsvp_not_going,
            )
        }
        EventRsvp.INTERESTED -> {
            iconContentDescription = colorFamily.tintColor
            textResponse.text = textResponse.context.getString(ResourceIds.string.rsvp_interested)
            iconResponse.setImageResource(ResourceIds.drawable.ic_rsvp_interested)
        }
        else -> {}
    }
    // Tints the icon with the tint color for an answered RSVP and with the detail color otherwise.
    iconResponse.setColorFilter(iconContentDescription)
}
