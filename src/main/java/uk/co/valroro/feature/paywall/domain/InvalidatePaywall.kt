package uk.co.valroro.feature.paywall.domain

import uk.co.valroro.feature.paywall.data.CachedGetPaywall

/**
 * Drops a cached paywall so the next call loads it again; other implementations hold no cache.
 */
fun GetPaywall.invalidate() {
    if (this is CachedGetPaywall) refresh()
}
