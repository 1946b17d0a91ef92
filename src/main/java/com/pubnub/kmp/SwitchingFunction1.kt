/*
 * Adapts a six-argument call to a one-argument `Function1`: five values are fixed at construction,
 * and the invocation argument becomes the sixth. Kind 0 routes to `PNFutures.c`, and every other
 * kind routes to the force-upgrade dialog helper.
 */
package com.pubnub.kmp

import uk.co.valroro.feature.account.ui.startup.ForceUpgradeDialogFactory

/**
 * `i` is passed through as an `Int` in both branches, while the other four stored values are cast
 * to branch-specific types.
 */
class SwitchingFunction1(
    val receiver: Any?,
    val i: Int,
    val latch: Any?,
    val futures: Any?,
    val accumulator: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The result is whatever the chosen helper returns, and `p1` is passed last in both branches.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // `p1` is forwarded without a cast here, so any value, including null, is accepted.
        0 -> PNFutures.c(
            receiver as kotlin.Array<Any?>,
            i,
            latch as kotlinx.atomicfu.AtomicInt,
            futures as kotlin.collections.Collection<Any?>,
            accumulator as java.util.function.Consumer<Any?>,
            p1
        )
        else -> ForceUpgradeDialogFactory.requiredDialogInit(
            receiver as uk.co.valroro.feature.account.ui.startup.ForceUpgradeDialogFactory,
            i,
            latch as uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy.Required,
            futures as kotlin.jvm.internal.Ref.ObjectRef<uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy>,
            accumulator as kotlin.jvm.functions.Function0<kotlin.Unit>,
            p1 as uk.co.valroro.lib.dialog.MessageDialogBuilder
        )
    }
}
