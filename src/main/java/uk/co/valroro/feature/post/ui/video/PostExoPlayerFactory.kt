/*
 * Declares a factory for ExoPlayer instances and binds it to PostExoPlayerFactoryImpl as a Hilt
 * singleton-component binding.
 */
package uk.co.valroro.feature.post.ui.video

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Creates an ExoPlayer instance.
 */
interface PostExoPlayerFactory {

    /**
     * Both lambdas run on the new player before it is returned: configurePlayer first, then
     * onPrepare.
     */
    fun create(
        context: Context,
        configurePlayer: ExoPlayer.() -> Unit = {},
        onPrepare: ExoPlayer.() -> Unit = {}
    ): ExoPlayer

    @InstallIn(SingletonComponent::class)
    @dagger.Module
    abstract class Module {

        @Binds
        abstract fun bind(impl: PostExoPlayerFactoryImpl): PostExoPlayerFactory
    }
}
