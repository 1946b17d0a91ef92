/*
 * Hilt binding that makes NetworkGetAppLimits the single app-wide GetAppLimits, so every injection
 * shares one instance.
 */
package uk.co.valroro.feature.configuration.data

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import uk.co.valroro.feature.configuration.domain.GetAppLimits

@InstallIn(SingletonComponent::class)
@Module
abstract class AppLimitsModule {

    @Binds
    @Singleton
    abstract fun bindGetAppLimits(impl: NetworkGetAppLimits): GetAppLimits
}
