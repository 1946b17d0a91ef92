package uk.co.valroro.feature.paywall.analytics

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import javax.inject.Inject
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.purchase.domain.PurchasedItem

/**
 * Leaves the steps of a purchase as Sentry breadcrumbs, so a later error report shows them; a
 * billing error is also reported as a message of its own.
 */
class SentryPaywallLogger @Inject constructor() {

    fun logPurchaseStarted(plan: Paywall.Plan) = breadcrumb("Purchase started", plan)

    fun logPurchasedItem(item: PurchasedItem<Paywall.Plan>) =
        breadcrumb("Purchase ${item.status}", item.product)

    fun logPurchaseCompleted(plan: Paywall.Plan) = breadcrumb("Purchase completed", plan)

    fun logBillingError(plan: Paywall.Plan) {
        breadcrumb("Billing error", plan)
        Sentry.captureMessage("Paywall billing error for plan ${plan.id} (${plan.productId})", SentryLevel.WARNING)
    }

    private fun breadcrumb(message: String, plan: Paywall.Plan) {
        Sentry.addBreadcrumb(Breadcrumb(message).apply {
            category = "paywall"
            setData("plan_id", plan.id)
            plan.productId?.let { setData("product_id", it) }
        })
    }
}
