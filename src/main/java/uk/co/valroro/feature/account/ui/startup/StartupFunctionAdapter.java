/*
 * Wraps a Kotlin Function1 as an RxJava Function, so reactive chains can call it through apply.
 * The selector says which concrete class the wrapped Function1 must be, and which StartupViewModel
 * static receives it with the emitted item. The wrapped function is cast on every apply, so a
 * mismatch only surfaces as ClassCastException when an item flows through.
 */
package uk.co.valroro.feature.account.ui.startup;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.onboarding.IndexedFunction;

public final class StartupFunctionAdapter implements Function {
    public final int selector;
    public final Function1 function;

    public StartupFunctionAdapter(Function1 function, int selector) {
        this.selector = selector;
        this.function = function;
    }

    @Override
    public final Object apply(Object object) {
        int selector = this.selector;
        Function1 function = this.function;
        // 0 expects a StartupPaywallAction, 1 to 4 a StartupSessionAction, 5 a
        // MixedForwardingFunction and 6 a StartupDispatcher; any other value, such as 7, expects
        // an IndexedFunction.
        switch (selector) {
            default: {
                return StartupViewModel.invokeStateMapper((IndexedFunction)function, object);
            }
            case 6: {
                return StartupViewModel.applySingleResult((StartupDispatcher)function, object);
            }
            case 5: {
                return StartupViewModel.applyUnauthenticatedUser((MixedForwardingFunction)function, object);
            }
            case 4: {
                return StartupViewModel.applySingleMapping((StartupSessionAction)function, object);
            }
            case 3: {
                return StartupViewModel.applyMaybeSource((StartupSessionAction)function, object);
            }
            case 2: {
                return StartupViewModel.applySingleSource((StartupSessionAction)function, object);
            }
            case 1: {
                return StartupViewModel.invokeCompletable((StartupSessionAction)function, object);
            }
            case 0:
        }
        return StartupViewModel.applyAuthenticatedUser((StartupPaywallAction)function, object);
    }
}
