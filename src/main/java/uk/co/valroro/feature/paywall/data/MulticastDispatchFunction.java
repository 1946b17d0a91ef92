/*
 * Adapts four MulticastOperation static helpers to Kotlin's Function1. Construction fixes which
 * helper runs and which operation it receives, and invoke passes that operation together with the
 * cast argument.
 */
package uk.co.valroro.feature.paywall.data;

import io.reactivex.disposables.Disposable;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin function that forwards its argument to one of the static helpers of
 * {@link MulticastOperation}, selected by {@link #index}.
 */
public final class MulticastDispatchFunction implements Function1 {

    public final int index;

    public final MulticastOperation operation;

    public MulticastDispatchFunction(MulticastOperation operation, int index) {
        this.index = index;
        this.operation = operation;
    }

    /**
     * Index 0 expects a Disposable, 1 a String and 2 a Throwable. Index 3 and any other value
     * expect a kotlin.Result, and a mismatched argument fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        int index = this.index;
        MulticastOperation operation = this.operation;
        switch (index) {
            case 0:
                return MulticastOperation.emitStamp(operation, (Disposable) value);
            case 1:
                return MulticastOperation.buildOperation(operation, (String) value);
            case 2:
                return MulticastOperation.recoverWithStamp$lambda0(operation, (Throwable) value);
            default:
                return MulticastOperation.emitResult(operation, (Result) value);
        }
    }
}
