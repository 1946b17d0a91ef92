/*
 * Hilt wiring for the messaging client.
 */
package uk.co.valroro.lib.pubnub

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds [PubNubClientImpl] as the app-wide [PubNubClient].
 */
@dagger.Module
@InstallIn(SingletonComponent::class)
internal abstract class PubNubClientModule {
    /**
     * Singleton scope: every injection site shares one PubNubClientImpl.
     */
    @Binds
    @Singleton
    abstract fun bindPubNubClient(impl: PubNubClientImpl): PubNubClient
}
