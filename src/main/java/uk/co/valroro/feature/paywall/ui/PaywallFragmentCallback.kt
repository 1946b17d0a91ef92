/*
 * Adapts two PaywallFragment handlers to one Function1 that shares a reference holder: mode 0
 * forwards a Unit event, and any other mode forwards a Boolean state.
 */
package uk.co.valroro.feature.paywall.ui

import kotlin.jvm.internal.Ref

// The constructor used decides which PaywallFragment callback runs on invoke
class PaywallFragmentCallback private constructor(
        val mode: Int,
        val ref: Ref.ObjectRef<Any?>,
        val fragment: PaywallFragment
) : Function1<Any?, Any?> {

    constructor(ref: Ref.ObjectRef<Any?>, fragment: PaywallFragment) : this(1, ref, fragment)

    constructor(fragment: PaywallFragment, ref: Ref.ObjectRef<Any?>) : this(0, ref, fragment)

    /**
     * A value of the wrong type for the mode throws ClassCastException here, at call time.
     */
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> PaywallFragment.onEvent(fragment, ref, value as Unit)
        else -> PaywallFragment.onStateChanged(ref, fragment, value as Boolean)
    }
}
