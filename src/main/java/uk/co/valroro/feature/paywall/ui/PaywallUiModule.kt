package uk.co.valroro.feature.paywall.ui

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.paywall.MultiTierMode

@dagger.Module
@InstallIn(SingletonComponent::class)
object PaywallUiModule {

    /**
     * The paywall offers one tier (the first plan's) unless the app is set up for several tiers.
     */
    @Provides
    @MultiTierMode
    fun multiTierMode(): Boolean = false
}
