/*
 * Builds ExoPlayer instances with media-usage movie audio attributes and a
 * DefaultMediaSourceFactory that reads through a DefaultDataSource, which sends network URIs to
 * DefaultHttpDataSource. create passes that data source factory through the caller's
 * onDataSourceFactory hook before installing it, and runs configure last.
 */
package uk.co.valroro.feature.account.ui.welcome

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import javax.inject.Inject

class ExoPlayerFactoryImpl @Inject constructor() : ExoPlayerFactory {

    private fun createDataSourceFactory(context: Context): DataSource.Factory {
        // This installs a process-wide default CookieHandler only when none is set, so cookies stored
        // by earlier players stay in use by HTTP requests.
        if (CookieHandler.getDefault() == null) {
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            CookieHandler.setDefault(cookieManager)
        }

        // DefaultDataSource.Factory sends http and https URIs to this factory and opens local
        // sources such as files, assets and content URIs itself.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        return DefaultDataSource.Factory(context, httpDataSourceFactory)
    }

    override fun create(
        context: Context,
        onDataSourceFactory: (DataSource.Factory) -> DataSource.Factory,
        configure: ExoPlayer.Builder.() -> Unit
    ): ExoPlayer {
        // Builder settings apply in order, so anything configure() sets again replaces the
        // defaults here; the true passed with the audio attributes makes the player handle audio
        // focus.
        return ExoPlayer.Builder(context).apply {
            // Applies the player's audio attributes
            setAudioAttributes(
                AudioAttributes.Builder().apply {
                    setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    setUsage(C.USAGE_MEDIA)
                }.build(),
                true
            )
            setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setDataSourceFactory(onDataSourceFactory(createDataSourceFactory(context)))
            )
            configure()
        }.build()
    }
}
