/*
 * Declares how ExoPlayer instances are built and binds ExoPlayerFactoryImpl to it in Hilt's
 * singleton component, so injecting ExoPlayerFactory supplies that implementation.
 */
package uk.co.valroro.feature.account.ui.welcome

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

interface ExoPlayerFactory {

    /**
     * By default the data source factory passes through unchanged and the builder gets no extra
     * settings.
     */
    fun create(
        context: Context,
        onDataSourceFactory: (DataSource.Factory) -> DataSource.Factory = { it },
        configure: ExoPlayer.Builder.() -> Unit = {}
    ): ExoPlayer

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        abstract fun bindFactory(impl: ExoPlayerFactoryImpl): ExoPlayerFactory
    }
}
