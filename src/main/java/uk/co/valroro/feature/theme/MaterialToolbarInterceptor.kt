/*
 * Adds three MaterialToolbar entries to an OverrideScope, each reading only its primary attribute
 * from Material's attrs.
 */
package uk.co.valroro.feature.theme

import androidx.annotation.ColorInt
import com.google.android.material.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Title, subtitle and navigation icon colours of [MaterialToolbar]s. The background comes from the
 * View entry.
 */
internal object MaterialToolbarInterceptor {

    /**
     * An extension declared inside an object, so callers need MaterialToolbarInterceptor in scope,
     * for example through an import or with(MaterialToolbarInterceptor).
     */
    fun OverrideScope.overrideMaterialToolbar() {
        entries.add(
            ResourceEntry(
                view = MaterialToolbar::class.java,
                attr = R.attr.titleTextColor,
                fallbackAttr = null,
                intercept = { view, _, color -> applyTitleTextColor(view, color) },
            )
        )
        entries.add(
            ResourceEntry(
                view = MaterialToolbar::class.java,
                attr = R.attr.subtitleTextColor,
                fallbackAttr = null,
                intercept = { view, _, color -> view.setSubtitleTextColor(color) },
            )
        )
        // setNavigationIconTint takes a plain colour int, so like the title and subtitle the icon
        // gets one colour for all states.
        entries.add(
            ResourceEntry(
                view = MaterialToolbar::class.java,
                attr = R.attr.navigationIconTint,
                fallbackAttr = null,
                intercept = { view, _, color -> applyNavigationIconTint(view, color) },
            )
        )
    }

    private fun applyTitleTextColor(toolbar: MaterialToolbar, @ColorInt color: Int) =
        toolbar.setTitleTextColor(color)

    private fun applyNavigationIconTint(toolbar: MaterialToolbar, @ColorInt color: Int) =
        toolbar.setNavigationIconTint(color)
}
