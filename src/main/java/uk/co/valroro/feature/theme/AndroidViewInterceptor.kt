/*
 * Registers view hooks applied as views are created. One hook lets any view declare whether the
 * activity's bottom navigation should show. The others apply themed colors to the background, the
 * window theme and the background tint. registerViewOverride shares one cached
 * BottomNavigationViewHolder across every view passed to its hook. The holder is built by
 * searching the activity's content view for BottomNavigationView instances. When that activity is
 * destroyed, the holder clears its views and the cache is reset.
 */
package uk.co.valroro.feature.theme

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import uk.co.valroro.lib.view.ContextExt
import uk.co.valroro.lib.view.ViewExt

object AndroidViewInterceptor {
    fun GenericOverrideScope.registerViewOverride() {
        // Resolved lazily and cached once found
        var bottomNavHolder: BottomNavigationViewHolder? = null
        entries.add(GenericEntry(View::class.java) { view, attrs ->
            val a = view.context.obtainStyledAttributes(
                attrs,
                intArrayOf(uk.co.valroro.lib.design.R.attr.bottomNavigationVisible),
                0,
                0,
            )
            // indexCount is non-zero only when the view actually sets the attribute, so views
            // without it leave the bottom navigation alone.
            if (a.indexCount != 0) {
                // Index 0 is the single attribute requested; false is only a fallback.
                val visible = a.getBoolean(0, false)
                if (bottomNavHolder == null) {
                    // createFor returns null when no activity or bottom navigation is found, so
                    // the lookup is tried again for the next view that carries the attribute.
                    bottomNavHolder = BottomNavigationViewHolder.createFor(view)?.also { holder ->
                        (ContextExt.findActivity(view.context) as? LifecycleOwner)?.lifecycle?.addObserver(
                            LifecycleEventObserver { _, event ->
                                if (event == Lifecycle.Event.ON_DESTROY && bottomNavHolder === holder) {
                                    // The identity check stops an older activity's destruction
                                    // from clearing a holder cached for a newer one.
                                    bottomNavHolder = null
                                }
                            }
                        )
                    }
                }
                // The cached holder stays tied to the activity where it was found until that activity is destroyed.
                bottomNavHolder?.isVisible = visible
            }
            // Recycled whether or not the attribute was set.
            a.recycle()
        })
    }

    fun OverrideScope.overrideView() {
        entries.add(ResourceEntry(View::class.java, android.R.attr.background, null) { view, _, color ->
            view.setBackgroundColor(color)
        })
        // The resolved color is passed to a new WindowThemeInterceptor for each view.
        entries.add(ResourceEntry(View::class.java, uk.co.valroro.lib.design.R.attr.windowThemeColor, null) { view, _, color ->
            WindowThemeInterceptor(view, color)
        })
        // The single tint color is wrapped into a ColorStateList by ColorStateListFactory.
        entries.add(ResourceEntry(View::class.java, android.R.attr.backgroundTint, null) { view, _, color ->
            view.backgroundTintList = ColorStateListFactory.create(color)
        })
    }

    class BottomNavigationViewHolder private constructor(
        private val bottomNavViews: MutableList<BottomNavigationView>,
    ) : LifecycleEventObserver {
        /**
         * The setter pushes the value to every found view. The initial false is never applied
         * until the property is first set.
         */
        var isVisible = false
            set(value) {
                field = value
                bottomNavViews.forEach { it.isVisible = value }
            }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Drops the views so a destroyed activity is not retained. The holder is then
                // dropped from the cache, so a later view looks up the bottom navigation again.
                bottomNavViews.clear()
            }
        }

        companion object {
            fun createFor(view: View): BottomNavigationViewHolder? {
                // Views whose context does not lead to an activity get no holder.
                val activity = ContextExt.findActivity(view.context) ?: return null
                val content = activity.findViewById<View>(android.R.id.content) ?: return null
                val bottomNavViews = ViewExt.findChildrenOfType(content, BottomNavigationView::class.java).toMutableList()
                // An empty search gives no holder, so nothing is cached.
                return if (bottomNavViews.isEmpty()) {
                    null
                } else {
                    // The holder observes the activity lifecycle itself to clear its views on
                    // destroy, apart from the cache-reset observer the caller adds.
                    BottomNavigationViewHolder(bottomNavViews).also {
                        (activity as? LifecycleOwner)?.lifecycle?.addObserver(it)
                    }
                }
            }
        }
    }
}
