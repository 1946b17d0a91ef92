/*
 * Provides the app-wide IsCompanionApp answer through a Hilt module in the singleton component,
 * backed by this class's constant result.
 */
package uk.co.valroro.feature.configuration.domain

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject

/**
 * This build is a single-community app, never the companion app.
 */
class IcCompanionAppImpl @Inject constructor() : IsCompanionApp {

    override fun invoke(): Boolean = false

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        @Provides
        fun provideIcCompanionApp(provider: IcCompanionAppImpl): IsCompanionApp = provider
    }
}
