package uk.co.valroro.feature.paywall.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import uk.co.valroro.feature.home.ui.AppStateViewObserver
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

/**
 * Opens the paywall screen and reports how it was left.
 */
interface PaywallNavigation {

    /**
     * Opens the paywall; [onResult] gets the outcome once the paywall closes.
     */
    fun launch(args: Args, onResult: (Result) -> Unit)

    fun navigate(args: Args, onResult: (Result) -> Unit = {}) = launch(args, onResult)

    fun open(args: Args, onResult: (Result) -> Unit = {}) = launch(args, onResult)

    /**
     * Opens the paywall with no source and no plan restriction; the outcome is ignored.
     */
    fun show() = launch(Args()) {}

    /**
     * Runs the app-state paywall gate (AppStateViewObserver): the paywall opens from STARTUP.
     */
    fun handle(action: AppStateViewObserver.State.Action) =
        launch(Args(SourceType.STARTUP, SourceId.GROUP)) {}

    /**
     * @param sourceType where the paywall was opened from (sent to the server with [sourceId])
     * @param subscriptionId the one plan that unlocks the content, if any
     * @param premiumPlans plans that unlock the content; empty shows every plan
     */
    data class Args(
        val sourceType: SourceType? = null,
        val sourceId: SourceId? = null,
        val subscriptionId: String? = null,
        val premiumPlans: List<SubscriptionPlan> = emptyList(),
    ) {
        constructor(sourceType: SourceType?, sourceId: SourceId?, requiredPlans: List<SubscriptionPlan>) :
            this(sourceType, sourceId, null, requiredPlans)

        /**
         * The plan ids the paywall may offer, empty for all.
         */
        val allowedSubscriptions: Array<String>
            get() = (listOfNotNull(subscriptionId) + premiumPlans.map { it.id }).distinct().toTypedArray()
    }

    enum class SourceType(val value: String) {
        STARTUP("startup"),
        FOLDER("folder"),
        EVENT("event"),
        ACTIVITY_FEED("activity_feed"),
    }

    enum class SourceId(val value: String) {
        POST("post"),
        GROUP("group"),
        FOLDER("folder"),
        EVENT("event"),
    }

    sealed class Result {
        /**
         * A plan was bought (or was already owned); [purchaseToken] is null when none was given.
         */
        data class Success(val purchaseToken: String?) : Result()

        /**
         * The purchase failed or was cancelled in the billing flow.
         */
        data class Error(val message: String?) : Result()

        /**
         * The paywall was closed without a purchase.
         */
        object Cancelled : Result()
    }

    /**
     * Builds a navigation for an activity at any point of its life (the result launcher is
     * registered without a lifecycle and dropped when the activity is destroyed).
     */
    interface Factory {
        fun create(activity: FragmentActivity): PaywallNavigation
    }
}

/**
 * Must be called while the activity is being created (e.g. as a field initialiser), because the
 * result launcher is registered before the activity is started.
 */
fun createPaywallNavigation(activity: ComponentActivity): PaywallNavigation =
    PaywallNavigationImpl.forActivity(activity)

/**
 * Must be called while the fragment is being created (e.g. as a field initialiser).
 */
fun createPaywallNavigation(fragment: Fragment): PaywallNavigation =
    PaywallNavigationImpl.forFragment(fragment)

fun paywallNavigationFor(fragment: Fragment): PaywallNavigation = createPaywallNavigation(fragment)

@JvmName("paywallNavigationForReceiver")
fun Fragment.paywallNavigationFor(): PaywallNavigation = createPaywallNavigation(this)

fun Fragment.paywallNavigation(): PaywallNavigation = createPaywallNavigation(this)
