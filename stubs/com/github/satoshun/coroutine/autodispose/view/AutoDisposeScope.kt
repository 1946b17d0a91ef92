// Stand-in for the coroutine-autodispose library's view scope (not served by the registry): the
// member the app calls, written from its caller.
package com.github.satoshun.coroutine.autodispose.view

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/** A main-thread scope that is cancelled when the view is detached from its window. */
val View.autoDisposeScope: CoroutineScope
    get() {
        val scope = CoroutineScope(Job() + Dispatchers.Main)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                scope.cancel()
            }
        })
        return scope
    }
