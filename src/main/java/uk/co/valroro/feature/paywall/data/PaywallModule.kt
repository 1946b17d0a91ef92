/*
 * Makes Hilt supply CachedGetPaywall wherever GetPaywall is injected, in the application-wide
 * singleton component.
 */
package uk.co.valroro.feature.paywall.data

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.paywall.domain.GetPaywall

/**
 * GetPaywall resolves to the cached, multicasting implementation.
 */
@dagger.Module
@InstallIn(SingletonComponent::class)
abstract class PaywallModule {

    /**
     * Binds has no body: it maps the parameter type to the return type.
     */
    @Binds
    abstract fun bindGetPaywall(impl: CachedGetPaywall): GetPaywall
}
