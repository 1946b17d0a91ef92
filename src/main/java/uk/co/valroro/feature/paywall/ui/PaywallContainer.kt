package uk.co.valroro.feature.paywall.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import uk.co.valroro.feature.paywall.R
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * The plan list of the paywall screen, which tells the screen through [events] what a tap on a plan
 * asks for.
 */
abstract class PaywallContainer {

    sealed class Event {
        data class OpenUrl(val url: String) : Event()
        data class Purchase(val plan: Paywall.Plan) : Event()
    }

    protected val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    abstract fun bind(entity: PaywallUIEntity)

    companion object {
        operator fun get(fragment: PaywallFragment): PaywallContainer =
            MultiTierPaywallContainer(fragment.requireView().findViewById(R.id.plans))
    }
}

/**
 * One button per offered plan, of every tier offered. Tapping a plan asks to buy it; an active plan
 * with a management link opens that link instead.
 */
class MultiTierPaywallContainer(private val plansView: LinearLayout) : PaywallContainer() {

    private val linkHandler = MultiTierPaywallFunction(this, 0)
    private val planHandler = MultiTierPaywallFunction(this, 1)

    override fun bind(entity: PaywallUIEntity) {
        plansView.removeAllViews()
        entity.plans.forEach { plan ->
            plansView.addView(Button(plansView.context).apply {
                text = planText(plan)
                setOnClickListener { onPlanClicked(plan) }
            })
        }
        plansView.visibility = if (entity.plans.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onPlanClicked(plan: Paywall.Plan) {
        val url = plan.url
        if (plan.isActive && url != null) linkHandler(url) else planHandler(plan)
    }

    private fun planText(plan: Paywall.Plan): String =
        listOfNotNull(plan.name ?: plan.productId ?: plan.id, plan.price, plan.freeTrialPeriod).joinToString(" · ")

    private fun emit(event: Event) {
        _events.value = event
    }

    companion object {
        @JvmStatic
        fun onLinkClicked(container: MultiTierPaywallContainer, url: String): Any {
            container.emit(Event.OpenUrl(url))
            return Unit
        }

        @JvmStatic
        fun onPlanSelected(container: MultiTierPaywallContainer, plan: Paywall.Plan): Any {
            container.emit(Event.Purchase(plan))
            return Unit
        }
    }
}
