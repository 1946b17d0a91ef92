package uk.co.valroro.feature.paywall.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import uk.co.valroro.feature.paywall.R
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * The plan list of the paywall screen: one button per offered plan. Tapping a plan asks to buy it;
 * an active plan with a management link opens that link instead.
 */
class PaywallContainer(private val plansView: LinearLayout) {

    sealed class Event {
        data class OpenUrl(val url: String) : Event()
        data class Purchase(val plan: Paywall.Plan) : Event()
    }

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    fun bind(entity: PaywallUIEntity) {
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
        _events.value = if (plan.isActive && url != null) Event.OpenUrl(url) else Event.Purchase(plan)
    }

    private fun planText(plan: Paywall.Plan): String =
        listOfNotNull(plan.name ?: plan.productId ?: plan.id, plan.price, plan.freeTrialPeriod).joinToString(" · ")

    companion object {
        operator fun get(fragment: PaywallFragment): PaywallContainer =
            PaywallContainer(fragment.requireView().findViewById(R.id.plans))
    }
}
