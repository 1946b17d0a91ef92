package uk.co.valroro.feature.configuration.data

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import uk.co.valroro.feature.configuration.domain.GetBundledConfiguration
import uk.co.valroro.feature.configuration.domain.IsPremiumApp
import uk.co.valroro.feature.configuration.domain.ObserveStartup

@InstallIn(SingletonComponent::class)
@Module
abstract class ConfigurationBindingModule {

    @Binds
    abstract fun bindGetBundledConfiguration(impl: GetBundledConfigurationImpl): GetBundledConfiguration

    @Binds
    abstract fun bindIsPremiumApp(impl: IsPremiumAppImpl): IsPremiumApp

    /**
     * Not cached in memory: walkthrough progress changes during a session, and the HTTP cache
     * already absorbs repeated reads.
     */
    @Binds
    abstract fun bindObserveStartup(impl: NetworkGetStartup): ObserveStartup
}
