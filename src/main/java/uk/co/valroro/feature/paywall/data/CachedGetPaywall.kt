/*
 * Serves paywall requests through a delegate held in an atomic reference. The delegate is built at
 * construction from the network source, wrapped in MulticastOperation with a 5-second setting.
 * Calling refresh swaps in a fresh wrapper, so later invoke calls no longer reach the old one.
 */
package uk.co.valroro.feature.paywall.data

import io.reactivex.Single

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject
import javax.inject.Singleton

import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall

@Singleton
class CachedGetPaywall @Inject constructor(
    getPaywall: GetPaywallNetwork
) : GetPaywall {
    private val network: GetPaywallNetwork = getPaywall
    private val cachedDelegate: AtomicReference<GetPaywall> = AtomicReference()

    init {
        loadDelegate()
    }

    override fun invoke(): Single<Paywall> {
        return cachedDelegate.get().invoke()
    }

    private fun loadDelegate() {
        val multicasted = MulticastOperation(network, 5, TimeUnit.SECONDS)
        cachedDelegate.set(GetPaywall(multicasted))
    }

    fun refresh() {
        loadDelegate()
    }
}
