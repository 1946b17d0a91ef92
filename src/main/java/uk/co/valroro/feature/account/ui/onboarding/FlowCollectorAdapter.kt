/*
 * Turns a suspend function into a FlowCollector that passes each emitted value straight to that
 * function.
 */
package uk.co.valroro.feature.account.ui.onboarding

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

private class FlowCollectorAdapter(
    private val function: suspend (Any?) -> Unit,
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) = function(value)
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any FlowCollector that is also a FunctionAdapter with an equal delegate, and
     * hashCode below uses the same delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
