/*
 * Full-screen Compose activity that shows a livestream, launched through companion builders whose
 * intents mark the caller as host or viewer and carry optional stream, group and event ids. The
 * rendered screen's callbacks lead to finishing, setting an OK result holding a stream and group,
 * or launching the paywall, whose close is passed back to the view model. The result starts as
 * canceled, so leaving without choosing a stream returns no data.
 */
package uk.co.valroro.feature.livestream.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.livestream.ui.compose.renderLivestreamViewModelScreen
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.createPaywallNavigation
import uk.co.valroro.lib.view.setImmersiveMode

@AndroidEntryPoint(FragmentActivity::class)
class LivestreamActivity : Hilt_LivestreamActivity() {

    companion object {

        /**
         * Viewer intent: null ids are still put as extras, holding null values.
         */
        fun buildLiveStreamIntent(
            context: Context,
            streamId: String? = null,
            groupKey: String? = null,
            eventId: String? = null
        ): Intent = Intent(context, LivestreamActivity::class.java).apply {
            putExtra(IS_HOST, false)
            putExtra(STREAM_ID, streamId)
            putExtra(GROUP_KEY, groupKey)
            putExtra(EVENT_ID, eventId)
        }

        /**
         * Host intent: no STREAM_ID extra is put at all.
         */
        fun buildHostIntent(
            context: Context,

            groupKey: String?,
            eventId: String? = null
        ): Intent = Intent(context, LivestreamActivity::class.java).apply {
            putExtra(IS_HOST, true)
            putExtra(GROUP_KEY, groupKey)
            putExtra(EVENT_ID, eventId)
        }

        /**
         * These keys are used both for launch extras and for the extras of the OK result.
         */
        private const val STREAM_ID = "STREAM_ID"
        private const val GROUP_KEY = "GROUP_KEY"
        private const val EVENT_ID = "EVENT_ID"
        private const val IS_HOST = "is_host"
    }

    @Inject
    lateinit var factory: FolderPlayerController.Factory

    /**
     * Created during construction, before onCreate runs.
     */
    private val paywallNavigation = createPaywallNavigation(this)

    private val viewModel by viewModels<LivestreamViewModel>()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called after the framework has applied the new configuration, so the view model sees
        // updated resources.
        viewModel.onConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window attributes and the keep-screen-on flag are set before super.onCreate.
        configureWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setupContent()
        // Hilt injects factory inside super.onCreate, so this call must stay after it or the
        // lateinit field is unset.
        factory.create().pause()

        setImmersiveMode(this, true)
    }

    private fun setupContent() {
        // Canceled is the default result; finishWithStream replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, null)
        setContent(parent = null) {
            renderLivestreamViewModelScreen(
                model = viewModel,
                onOpenParticipants = { streamId, groupKey -> finishWithStream(streamId, groupKey) },
                onLeave = { finishActivity() },
                onPaywall = { openPaywallForPlans(it) },
            )
        }
    }

    private fun configureWindow() {
        window.attributes = window.attributes.apply {
            rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE
        }
    }

    /**
     * Sets the result only and does not finish; the result is delivered whenever the activity
     * later finishes.
     */
    private fun finishWithStream(streamId: Long, groupKey: String) {
        viewModel.resumeHostStream()
        setResult(
            RESULT_OK,
            Intent().apply {
                // The Long id is sent as a String, for example 42 becomes "42", matching the
                // String type of the launch extra.
                putExtra(STREAM_ID, streamId.toString())
                putExtra(GROUP_KEY, groupKey)
            }
        )
    }

    private fun finishActivity() {
        finish()
    }

    private fun openPaywallForPlans(plans: List<SubscriptionPlan>) {
        paywallNavigation.launch(
            PaywallNavigation.Args(
                premiumPlans = plans,
            )
        ) { result -> onPaywallResult(result) }
    }

    /**
     * The result's content is not read; the view model is notified for every outcome.
     */
    private fun onPaywallResult(result: PaywallNavigation.Result) {
        viewModel.onPaywallResult()
    }
}
