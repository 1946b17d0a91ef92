package uk.co.valroro.feature.lms.ui.course

import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Shows the title in the toolbar only once the app bar has fully collapsed; title is read on each
 * change so the latest value is used.
 */
internal class ToggleToolbarLogoTitle(
    private val toolbar: Toolbar,
    private val title: () -> CharSequence?
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = abs(verticalOffset) >= appBarLayout.totalScrollRange
        toolbar.title = if (collapsed) title() else null
    }
}
