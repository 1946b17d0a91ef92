/*
 * Hosts the bottom-navigation home screen and wires up its collaborators in onCreate:
 * session-expiry logout, the app-state paywall observer, deep-link events, bottom navigation,
 * in-app messages and the terms-policy result. Each resume re-checks the launch intent for a
 * push-notification deep link and reloads terms-policy state. Back presses pop the home host's
 * child back stack while it has entries, and otherwise need a second press within two seconds to
 * finish. The class is abstract, and its nested EntryPoint subclass is the one annotated for Hilt.
 */
package uk.co.valroro.feature.home.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.application.ClearAppDataAndLogout
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R
import uk.co.valroro.disciple.databinding.ActivityMainBottomNavBinding
import uk.co.valroro.feature.account.ui.policy.TermsPolicyViewModel
import uk.co.valroro.feature.deeplink.DeepLinkArguments
import uk.co.valroro.feature.deeplink.DeepLinkExecutor
import uk.co.valroro.feature.deeplink.DeepLinkHandler
import uk.co.valroro.feature.deeplink.DeepLinkNavigationImpl
import uk.co.valroro.feature.deeplink.NavigationHandler
import uk.co.valroro.feature.home.ui.bottomnav.BadgeViewModel
import uk.co.valroro.feature.home.ui.bottomnav.BottomNavigationViewObserver
import uk.co.valroro.feature.purchase.ui.InAppMessageObserver
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.auth.SessionObserver
import uk.co.valroro.lib.navigationui.BottomNavigationEvents

abstract class MainActivity : BaseActivity(), DeepLinkExecutor.Host {

    /**
     * True only during the two seconds after the first exit-warning press, and cleared by the
     * posted reset runnable.
     */
    private var backPressedOnce = false
    /**
     * Kept so onDestroy can remove the reset still queued on the main looper.
     */
    private var pendingBackReset: Runnable? = null

    private val mainViewModel: MainViewModel by viewModels()
    private val termsPolicyViewModel: TermsPolicyViewModel by viewModels()
    private val appStateViewModel: AppStateViewModel by viewModels()
    private val badgeViewModel: BadgeViewModel by viewModels()
    private val bottomNavigationViewModel: BottomNavigationViewObserver.ViewModel by viewModels()

    internal lateinit var bottomNavigationViewObserver: BottomNavigationViewObserver

    /**
     * Inflated on first access, which is setContentView in onCreate; all access is on the main
     * thread, so no locking is used.
     */
    internal val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBottomNavBinding.inflate(layoutInflater)
    }
    private val binding: ActivityMainBottomNavBinding by bindingLazy

    @Inject
    lateinit var sessionObserver: SessionObserver

    @Inject
    lateinit var deepLinkExecutor: DeepLinkExecutor

    @Inject
    lateinit var navigationHandler: NavigationHandler

    @Inject
    internal lateinit var clearAppDataAndLogout: ClearAppDataAndLogout

    override fun executeDeepLink(deeplink: DeepLinkArguments) {
        Timber.d("Starting executing deeplink $deeplink")
        // A new navigation wrapping a handler created for this activity is built for every deep
        // link.
        val navigation =
            DeepLinkNavigationImpl(DeepLinkHandler.create(this), navigationHandler)
        deepLinkExecutor(navigation, false, deeplink)
    }

    override fun onBackPressed() {
        val mainFragment =
            supportFragmentManager.findFragmentById(R.id.nav_graph_home_host_fragment)
        // The count is null when the host fragment is missing, and null is not 0, so that case
        // takes the normal back path. Example: 3 pops an entry, while 0 starts the exit logic.
        val count = mainFragment?.childFragmentManager?.backStackEntryCount
        if (count != 0) {
            try {
                super.onBackPressed()
            } catch (e: IllegalStateException) {
                // Back handling can throw IllegalStateException once fragment state is saved, so
                // the press is logged and dropped instead of crashing.
                Timber.e(e, "Fragment state is saved, ignoring back press")
            }
        } else if (backPressedOnce) {
            finish()
        } else {
            // A second back press within the timeout exits the app
            backPressedOnce = true
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show()
            val backReset = Runnable { backPressedOnce = false }
            // Posted on the main looper, so the flag is reset on the UI thread two seconds after
            // the first press.
            handler.postDelayed(
                backReset,
                TimeUnit.SECONDS.toMillis(2L)
            )
            pendingBackReset = backReset
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Any session event clears app data and logs out, with an empty completion callback.
        sessionObserver.sessionEvents().observeEvents(this) { clearAppDataAndLogout.logout(this) {} }
        // The observer is not injected, so its paywall navigation factory is fetched from the
        // singleton component through its entry point.
        EntryPoints.get(applicationContext, AppStateViewObserver.Dependencies::class.java).run {
            val observer =
                AppStateViewObserver(this@MainActivity, appStateViewModel, getPaywallNavigationFactory())
            lifecycle.addObserver(observer)
        }
        mainViewModel.deepLinkNavEvents.observe(this) { event: MainViewModel.DeepLinkNavEvent ->
            event.deepLinkArguments?.let { executeDeepLink(it) }
            // Runs after the deep link executes and clears the view model's stored candidate.
            event.onConsume?.invoke()
        }

        bottomNavigationViewObserver = BottomNavigationViewObserver(
            supportFragmentManager,
            binding.bottomNav,
            bottomNavigationViewModel,
            badgeViewModel,
            ColorFamily.TopBar.from(this),
            BottomNavigationEvents.from(this)
        )

        lifecycle.addObserver(bottomNavigationViewObserver)

        InAppMessageObserver.attach(this)

        // The key must match the one the terms-policy screen sends; on completion it sets the
        // app-wide flag and reloads the state.
        supportFragmentManager.setFragmentResultListener(
            "terms_policy_completed",
            this
        ) { _, _ ->
            DiscipleApplication.termsPolicySuccess = true
            termsPolicyViewModel.loadTermsPolicyState()
        }

        termsPolicyViewModel.stateLiveData.observe(this) { state ->
            Timber.d("Terms policy state $state")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also removes any pending back-reset so the runnable does not run after the activity is
        // gone.
        disposables.clear()
        pendingBackReset?.let {
            handler.removeCallbacks(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The same intent is read on every resume, so its deep link is offered again each time.
        mainViewModel.checkDeepLinkCandidates(intent)
        termsPolicyViewModel.loadTermsPolicyState()
    }

    override fun canNavigateUp(): Boolean {
        // Returns false when there is no nav controller yet or nothing to navigate up to.
        return bottomNavigationViewObserver.navController?.navigateUp() ?: false
    }

    companion object {

        const val NO_FLAGS = 0
    }

    private val handler = Handler(Looper.getMainLooper())

    private val disposables: CompositeDisposable = CompositeDisposable()

    @AndroidEntryPoint(MainActivity::class)
    class EntryPoint : Hilt_MainActivity_EntryPoint()
}
