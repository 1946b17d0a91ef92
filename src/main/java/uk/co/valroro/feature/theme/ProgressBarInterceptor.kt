/*
 * Registers ProgressBar colour overrides for indeterminate, progress and progress background tint,
 * and each one wraps the resolved colour in a single-colour ColorStateList.
 */
package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import android.widget.ProgressBar

fun OverrideScope.registerProgressBarOverrides() {
    // Only this indeterminateTint entry names a fallback attribute, and the other three
    // registrations pass null.
    overrideMatchingAttrColor<ProgressBar>(
        attr = android.R.attr.indeterminateTint,
        defaultAttr = android.R.attr.progressBarStyle
    ) { progressBar, color ->
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }
    overrideMatchingAttrColor<ProgressBar>(
        attr = android.R.attr.indeterminateTint,
        defaultAttr = null
    ) { progressBar, color ->
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }
    overrideMatchingAttrColor<ProgressBar>(
        attr = android.R.attr.progressBackgroundTint,
        defaultAttr = null
    ) { progressBar, color ->
        progressBar.progressBackgroundTintList = ColorStateList.valueOf(color)
    }
    overrideMatchingAttrColor<ProgressBar>(
        attr = android.R.attr.progressTint,
        defaultAttr = null
    ) { progressBar, color ->
        progressBar.progressTintList = ColorStateList.valueOf(color)
    }
}
