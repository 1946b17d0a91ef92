/*
 * Plays a circular reveal on a fragment's root view when it appears and a circular hide when back
 * is pressed, then lets the back press go through. attachCircularReveal registers the object on
 * the fragment's lifecycle, and on ON_CREATE it fetches the RevealViewModel and registers the back
 * callback. onViewCreated must then be handed the view, and the reveal starts once the view's
 * lifecycle reaches ON_CREATE. The reveal origin is stored in the SavedStateHandle under the keys
 * that createArguments writes.
 */
package uk.co.valroro.feature.message.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import javax.inject.Inject
import kotlin.math.hypot
import kotlin.properties.Delegates
import timber.log.Timber

/**
 * Handles the circular reveal for views.
 */
class CircularReveal : LifecycleEventObserver {

    /**
     * Emits Unit each time a reveal animation ends.
     */
    val introFinished = MutableLiveData<Unit>()

    /**
     * The setter also turns the back callback on or off, so false lets back presses skip the hide
     * animation.
     */
    var visible: Boolean = true
        set(value) {
            field = value
            onBackPressedCallback.isEnabled = value
        }

    /**
     * Delegates.notNull throws IllegalStateException if this is read before the fragment's
     * ON_CREATE assigns it.
     */
    private var viewModel: RevealViewModel by Delegates.notNull()

    private var fragment: Fragment? = null
    private var onBackPressedDispatcher: OnBackPressedDispatcher by Delegates.notNull()
    private var callbackView: View? = null

    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            callbackView?.apply {
                // If coordinates has no value yet, the hide contracts toward (0, 0).
                startExitAnimator { viewModel.currentCoordinates.hideAnimator(this) }
            }
        }
    }

    fun onViewCreated(view: View) = apply {
        view.findViewTreeLifecycleOwner()?.apply {
            callbackView = view
            onBackPressedCallback.isEnabled = true
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == ON_CREATE) {
                        // Each value of coordinates, including the first, schedules a new reveal
                        // on the next layout.
                        viewModel.coordinates.observe(source) { coordinates ->
                            invokeIntro(view, coordinates)
                        }
                    }
                    // Clearing the view makes a later back press do nothing, because
                    // handleOnBackPressed reads callbackView through a safe call.
                    if (event == ON_DESTROY) callbackView = null
                }
            })
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == ON_CREATE && source is Fragment) {
            fragment = source
            viewModel = source.viewModels<RevealViewModel>().value
            onBackPressedDispatcher = source.requireActivity().onBackPressedDispatcher
            // Binding the callback to the fragment removes it from the dispatcher when the
            // fragment is destroyed.
            onBackPressedDispatcher.addCallback(source, onBackPressedCallback)
        }
    }

    private fun invokeIntro(view: View, coordinates: RevealViewModel.Coordinates) {
        view.startIntro(coordinates)
    }

    private fun View.startIntro(coordinates: RevealViewModel.Coordinates) {
        startIntroAnimation { coordinates.revealAnimator(this) }
    }

    /**
     * doOnNextLayout waits for a fresh layout so width and height are measured before maxRadius is
     * read.
     */
    private fun View.startIntroAnimation(animator: () -> Animator) =
        doOnNextLayout {
            animator.invoke().apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onBackPressedCallback.isEnabled = true
                        introFinished.value = Unit
                    }
                })
                start()
            }
        }

    /**
     * Unlike the intro, doOnLayout runs at once when the view is already laid out and no layout is
     * pending.
     */
    private fun View.startExitAnimator(animator: () -> Animator) {
        doOnLayout {
            animator.invoke().apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        Timber.d("startExitAnimation onAnimationEnd")
                        this@startExitAnimator.visibility = View.INVISIBLE
                        // The callback is disabled first so the re-dispatched back press skips it
                        // and reaches the next handler instead of restarting the hide.
                        onBackPressedCallback.isEnabled = false
                        // Dispatching back after onSaveInstanceState is skipped.
                        if (fragment?.isStateSaved == false) {
                            onBackPressedDispatcher.onBackPressed()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        Timber.d("startExitAnimation onAnimationCancel")
                    }

                    override fun onAnimationPause(animation: Animator) {
                        super.onAnimationPause(animation)
                        Timber.d("startExitAnimation onAnimationPause")
                    }
                })
                start()
            }
        }
    }

    /**
     * Reveal animation [ViewModel] which stores the reveal coordinates.
     */
    class RevealViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle
    ) : ViewModel() {

        private val revealX = savedStateHandle.getLiveData(REVEAL_X_KEY, 0)
        private val revealY = savedStateHandle.getLiveData(REVEAL_Y_KEY, 0)

        /**
         * switchMap re-creates the map whenever X changes, so every new X or Y emits a fresh
         * Coordinates of the latest pair, and both default to 0 when absent.
         */
        val coordinates: LiveData<Coordinates> = revealX.switchMap { revealX ->
            revealY.map { Coordinates(revealX, it) }
        }

        val currentCoordinates: Coordinates
            get() = coordinates.value ?: Coordinates()

        class Coordinates(
            private val x: Int = 0,
            private val y: Int = 0
        ) {

            fun revealAnimator(view: View) =
                ViewAnimationUtils.createCircularReveal(
                    view,
                    x,
                    y,
                    0f,
                    view.maxRadius
                ).apply { duration = view.animationDuration }

            fun hideAnimator(view: View) = ViewAnimationUtils.createCircularReveal(
                view,
                x,
                y,
                view.maxRadius,
                0f
            ).apply { duration = view.animationDuration }

            // The diagonal is the largest distance between two points of the view, so a circle of
            // that radius covers it from any origin inside it, e.g. 300 by 400 gives 500.
            private val View.maxRadius
                get() = hypot(
                    width.toDouble(),
                    height.toDouble()
                ).toFloat()

            // Uses the platform's short animation time for both reveal and hide.
            private val View.animationDuration
                get() = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        }
    }

    companion object {

        /**
         * Intended as fragment arguments, which the fragment's default SavedStateHandle exposes
         * under these keys.
         */
        fun createArguments(revealX: Int, revealY: Int) =
            bundleOf(REVEAL_X_KEY to revealX, REVEAL_Y_KEY to revealY)

        private const val REVEAL_X_KEY = "REVEAL_X"
        private const val REVEAL_Y_KEY = "REVEAL_Y"
    }
}
