/*
 * Enables a SwipeRefreshLayout's pull-to-refresh only while an AppBarLayout is fully expanded. The
 * offset listener's registration is tied to the swipe layout's view-tree lifecycle.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

class SwipeOnRefreshOnAppBarExpanded private constructor(
    private val appBarLayout: AppBarLayout,
    private val swipeRefreshLayout: SwipeRefreshLayout
) : AppBarLayout.OnOffsetChangedListener, LifecycleEventObserver {

    companion object {

        /**
         * If the swipe layout has no view-tree lifecycle owner yet, the observer is never added
         * and the offset listener is never attached. Adding to a lifecycle already past CREATED
         * still delivers ON_CREATE, because observers are brought up to the current state.
         */
        fun AppBarLayout.attachTo(swipeToRefresh: SwipeRefreshLayout): SwipeOnRefreshOnAppBarExpanded =
            SwipeOnRefreshOnAppBarExpanded(this, swipeToRefresh).also { screenLayoutListener ->
                swipeToRefresh.findViewTreeLifecycleOwner()
                    ?.lifecycle
                    ?.addObserver(screenLayoutListener)
            }
    }

    /**
     * Pairing ON_CREATE with ON_DESTROY means the app bar stops holding this listener once the
     * lifecycle is destroyed.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            appBarLayout.addOnOffsetChangedListener(this)
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            appBarLayout.removeOnOffsetChangedListener(this)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // An offset of 0 means fully expanded. Any scroll gives a negative offset, for example
        // -12, and disables refresh.
        swipeRefreshLayout.isEnabled = verticalOffset == 0
    }
}
