package uk.co.valroro.feature.paywall.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.doOnNextLayout
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

/**
 * Plans carry no icon of their own, so every plan shows the generic subscription plan icon.
 */
fun SubscriptionPlan.bindIcon(imageView: ImageView) {
    imageView.setImageResource(R.drawable.ic_subscription_plan)
}

/**
 * The plan's display name; falls back to its product id, then its id, like the paywall does.
 */
@Suppress("UNUSED_PARAMETER")
fun SubscriptionPlan.label(context: Context): String = name ?: productId ?: id

/**
 * Turns the view into a corner ribbon: rotated 45° about its top-right corner once laid out, like
 * the wall's premium ribbon.
 */
fun View.setupRibbon() {
    doOnNextLayout {
        it.pivotX = it.width.toFloat()
        it.pivotY = 0f
        it.rotation = 45f
    }
}
