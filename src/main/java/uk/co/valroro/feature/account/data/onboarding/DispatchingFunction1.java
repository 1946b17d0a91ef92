/*
 * Adapts a SubscriptionRepository into a Kotlin Function1 whose behaviour is fixed by kind. Kind 0
 * feeds a Unit input to refreshPaywallSource; any other kind feeds a Boolean input to
 * publishState.
 */
package uk.co.valroro.feature.account.data.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction1 implements Function1 {
    public final int kind;
    public final SubscriptionRepository repository;

    /**
     * The input invoke() accepts depends on kind: Unit for 0, Boolean otherwise. A mismatched
     * input throws ClassCastException.
     */
    public DispatchingFunction1(SubscriptionRepository subscriptionRepository, int i) {
        this.kind = i;
        this.repository = subscriptionRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        SubscriptionRepository subscriptionRepository = this.repository;
        switch (i) {
            case 0:
                return SubscriptionRepository.refreshPaywallSource(subscriptionRepository, (Unit) obj);
            default:
                return SubscriptionRepository.publishState(subscriptionRepository, (Boolean) obj);
        }
    }
}
