/*
 * Shows a tappable banner for push deep links while a screen is open. The view model is shared
 * through the nearest ViewModelStoreOwner. It turns each link from PushNotificationsRepository
 * into Shown, then into Hidden after DISPLAY_SECONDS. The view observes that state between
 * onAttachedToWindow and onDetachedFromWindow and toggles its visibility. A tap asks the view
 * model for the shown link, which also hides the banner, and passes the link to the activity when
 * that activity is a DeepLinkExecutor.Host.
 */
package uk.co.valroro.feature.account.ui.gcm

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.deeplink.DeepLinkArguments
import uk.co.valroro.feature.deeplink.DeepLinkExecutor
import uk.co.valroro.feature.deeplink.PushNotificationsRepository
import uk.co.valroro.lib.view.ContextExt

/**
 * In-app banner for a push notification that arrives while the app is open: the deep link the
 * messaging service publishes to PushNotificationsRepository is offered for a few seconds; a tap
 * runs it on the hosting activity (a DeepLinkExecutor.Host). Installed into the banner anchor
 * layouts, one new view per screen.
 */
class DeepLinkBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Hidden carries nothing; Shown holds the link that a tap will open.
     */
    sealed interface State {
        object Hidden : State
        data class Shown(val arguments: DeepLinkArguments) : State
    }

    /**
     * Shows each published deep link for [DISPLAY_SECONDS]; a newer link replaces the one shown
     * and restarts the timer.
     */
    @HiltViewModel
    class ViewModel @Inject constructor(
        pushNotificationsRepository: PushNotificationsRepository,
    ) : androidx.lifecycle.ViewModel() {

        private val disposables = CompositeDisposable()

        val state = MutableLiveData<State>(State.Hidden)

        init {
            // switchMap drops the previous timer. With links at 0 s and 3 s, the banner shows the
            // second link until 8 s instead of hiding at 5 s.
            disposables += pushNotificationsRepository.observeDeepLinks()
                .switchMap { arguments ->
                    Observable.timer(DISPLAY_SECONDS, TimeUnit.SECONDS)
                        .map<State> { State.Hidden }
                        .startWith(State.Shown(arguments))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { state.value = it },
                    onError = { Timber.e(it, "Error observing push deep links") }
                )
        }

        /** Hides the banner and hands back the link it showed, or null when none was shown. */
        fun onBannerClicked(): DeepLinkArguments? {
            // The state is read before hiding, so the link returned is the one on screen; a tap
            // after the timer has fired gets null.
            val shown = state.value as? State.Shown
            state.value = State.Hidden
            return shown?.arguments
        }

        override fun onCleared() {
            // dispose rather than clear, because the view model is finished and no later
            // subscription is expected.
            disposables.dispose()
        }
    }

    /** Shows or hides the banner for each state. */
    class ViewObserver(private val banner: DeepLinkBanner) : Observer<State> {
        override fun onChanged(value: State) {
            // Hidden maps to GONE, so the banner takes no layout space.
            banner.visibility = if (value is State.Shown) VISIBLE else GONE
        }
    }

    private val message = TextView(context).apply {
        text = context.getString(R.string.account4_deeplink_banner_message)
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp converted to pixels for this display's density.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
    }

    private var viewModel: ViewModel? = null
    private var observer: ViewObserver? = null

    init {
        visibility = GONE
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { openDeepLink() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without both owners nothing is observed and the banner stays hidden.
        val owner = findViewTreeViewModelStoreOwner() ?: return
        val lifecycleOwner: LifecycleOwner = findViewTreeLifecycleOwner() ?: return
        // Views under the same owner share one view model, and so one state.
        val model = ViewModelProvider(owner)[ViewModel::class.java].also { viewModel = it }
        val stateObserver = ViewObserver(this).also { observer = it }
        model.state.observe(lifecycleOwner, stateObserver)
    }

    override fun onDetachedFromWindow() {
        // Removing the observer stops a detached view from being shown or hidden by later states.
        observer?.let { viewModel?.state?.removeObserver(it) }
        observer = null
        viewModel = null
        super.onDetachedFromWindow()
    }

    private fun openDeepLink() {
        // Returns early when no link is shown or the view is detached.
        val arguments = viewModel?.onBannerClicked() ?: return
        // ContextExt.findActivity resolves the hosting activity from the view's context; an
        // activity that is not a host only gets a warning logged.
        val host = ContextExt.findActivity(context) as? DeepLinkExecutor.Host
        if (host != null) {
            host.executeDeepLink(arguments)
        } else {
            Timber.w("No deep link host for $arguments")
        }
    }

    companion object {
        const val DISPLAY_SECONDS = 5L
    }
}
