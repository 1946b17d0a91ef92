/*
 * Builds a themed dialog that shows one badge: a button carrying the badge name and an optional
 * SVG icon, the badge description below it, and a close action.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.unit.Density
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.image.preloadSvg
import uk.co.valroro.lib.dialog.ThemedDialog
import uk.co.valroro.lib.dialog.themedDialog
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The receiver fragment supplies both the dialog host and the string resources read in
 * configureBadgeDialog.
 */
fun Fragment.createBadgeDialog(badge: Badge): ThemedDialog =
    themedDialog { builder -> configureBadgeDialog(this, badge, builder) }

/**
 * Only a negative (close) button is set, with no positive action. The content is given as a
 * callback that receives the parent view to inflate into.
 */
internal fun configureBadgeDialog(fragment: Fragment, badge: Badge, builder: ThemedDialog.Builder) {
    builder.negativeText(fragment.getString(ResourcesR.string.close))
    builder.content { viewParent -> inflateBadgeView(badge, viewParent) }
}

private fun inflateBadgeView(badge: Badge, viewParent: ViewGroup) {
    val context = viewParent.context
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_badge, viewParent, false)
    val button = view.findViewById<MaterialButton>(R.id.badge_button)
    val iconSrc = badge.iconImageUrl
    // The gap between icon and text is 4dp converted to pixels, so density 2.75 gives 11. With no
    // name there is no text to separate, so the gap is 0.
    button.iconPadding = if (!badge.nameValue.isNullOrBlank()) (Density(context).density * 4).toInt() else 0
    // The button is hidden only when both the name and the icon URL are null or blank.
    button.isVisible = !badge.nameValue.isNullOrBlank() || !iconSrc.isNullOrBlank()
    button.text = badge.nameValue
    // A null URL clears any icon. A blank but non-null URL still goes to preloadSvg.
    if (iconSrc == null) {
        button.icon = null
    } else {
        // The icon is 16dp in pixels, kept as a Float, so density 3 gives 48.
        val iconSize = 16 * Density(context).density
        preloadSvg(
            iconSrc,
            context,
            ThemeColor.POST_BACKGROUND.colorInt(context),
            iconSize,
            iconSize,
            button::setButtonPicture
        )
    }
    view.findViewById<TextView>(R.id.badge_description).text = badge.descriptionText
    viewParent.addView(view)
}

/**
 * A null picture clears the icon rather than leaving the previous one in place.
 */
private fun MaterialButton.setButtonPicture(value: Picture?) {
    icon = value?.let(::PictureDrawable)
}
