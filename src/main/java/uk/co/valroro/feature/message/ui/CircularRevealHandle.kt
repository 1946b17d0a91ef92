package uk.co.valroro.feature.message.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * A [CircularReveal] registered on a fragment. Build it while the fragment is created.
 */
class CircularRevealHandle internal constructor(private val circularReveal: CircularReveal) {

    /** Starts the intro reveal on [view]; call from onViewCreated. */
    fun reveal(view: View): CircularRevealHandle = apply { circularReveal.onViewCreated(view) }

    /** Emits when the intro reveal has finished. */
    fun liveData(): LiveData<Unit> = circularReveal.introFinished

    /** While enabled, back plays the closing reveal before leaving. */
    fun setRevealEnabled(enabled: Boolean) {
        circularReveal.visible = enabled
    }
}

fun registerCircularReveal(fragment: Fragment): CircularRevealHandle =
    CircularRevealHandle(fragment.attachCircularReveal())
