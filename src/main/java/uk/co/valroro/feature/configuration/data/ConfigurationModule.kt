/*
 * Supplies the app's configuration sources to Hilt. The singleton GetConfiguration is built around
 * the network loader. CompanionGetConfiguration reuses that singleton unless the app is the
 * companion, in which case it reads through a separately built Retrofit.
 */
package uk.co.valroro.feature.configuration.data

import android.app.Application

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Provider
import javax.inject.Singleton

import retrofit2.Retrofit

import uk.co.valroro.feature.configuration.domain.CompanionGetConfiguration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.inMemoryCache
import uk.co.valroro.feature.configuration.domain.IsCompanionApp
import uk.co.valroro.lib.network.ServerUrlModule

@InstallIn(SingletonComponent::class)
@Module
class ConfigurationModule {

    @Provides
    @Singleton
    fun provideConfiguration(actual: NetworkGetConfiguration): GetConfiguration {
        // The network source is wrapped once, and every consumer of the singleton calls through
        // that same wrapper.
        val cached = inMemoryCache(actual)
        return object : GetConfiguration {
            override fun invoke() = cached()
        }
    }

    /**
     * Not scoped, so isCompanionApp is checked again and, for the companion, a new Retrofit is
     * built each time this is injected.
     */
    @Provides
    fun provideCompanionGetConfiguration(
            isCompanionApp: IsCompanionApp,
            baseGetConfiguration: GetConfiguration,
            walkthroughStepMapper: WalkthroughStepMapper,
            application: Application,
            retrofit: Retrofit
    ): CompanionGetConfiguration {
        // The companion app loads its configuration from its own server
        val service = if (isCompanionApp()) {
            val baseUrl = ServerUrlModule.baseUrl(application)
            // newBuilder keeps the shared Retrofit's settings and replaces only the base URL.
            val companionRetrofit = retrofit
                    .newBuilder()
                    .baseUrl(baseUrl)
                    .build()
            NetworkGetConfiguration(
                walkthroughStepMapper,
                Provider { companionRetrofit }
            )
        } else {
            baseGetConfiguration
        }

        return CompanionGetConfiguration { service() }
    }
}
