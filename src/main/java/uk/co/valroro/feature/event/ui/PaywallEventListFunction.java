/*
 * Implements the Kotlin two-argument function for two unrelated callers. Each caller binds three
 * values at construction and receives two at call time, and all of them are cast by the code. Code
 * 0 builds an event list page from two Lists. Any other code handles a plan picked in a paywall
 * radio group.
 */
package uk.co.valroro.feature.event.ui;

import android.widget.RadioGroup;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.paywall.ui.MultiTierPaywallContainer;
import uk.co.valroro.feature.paywall.ui.PlanCardAdapter;

public final class PaywallEventListFunction implements Function2 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public PaywallEventListFunction(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        if (i == 0) {
            // For code 0, first, second and third must be the viewmodel, an Account and a Set, in
            // that order.
            return EventListViewModel.buildPageAction((EventListViewModel) this.first, (Account) this.second, (Set) this.third, (List) obj, (List) obj2);
        }
        // Here first must be a Map, second the paywall container and third the plan card adapter.
        return MultiTierPaywallContainer.onPlanSelected((Map) this.first, (MultiTierPaywallContainer) this.second, (PlanCardAdapter) this.third, (RadioGroup) obj, (Integer) obj2);
    }
}
