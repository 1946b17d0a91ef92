/*
 * Builds ExoPlayer instances for posts. It sets movie-type media audio attributes with audio focus
 * handling, and routes media loading through a cookie-aware data source. The caller's hooks then
 * run on the built player.
 */
package uk.co.valroro.feature.post.ui.video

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

class PostExoPlayerFactoryImpl @Inject constructor() : PostExoPlayerFactory {

    override fun create(
        context: Context,
        configurePlayer: ExoPlayer.() -> Unit,
        onPrepare: ExoPlayer.() -> Unit
    ): ExoPlayer {

        // Passing true to setAudioAttributes lets the player request and react to audio focus
        // itself.
        val audioAttrs = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()

        val player = ExoPlayer.Builder(context)
            .setAudioAttributes(audioAttrs, true)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setDataSourceFactory(createDataSourceFactory(context))
            )
            .build()

        // Runs before onPrepare, so settings made here are already in place when preparation logic
        // runs.
        configurePlayer(player)
        onPrepare(player)
        return player
    }

    /**
     * Creates a DefaultDataSource.Factory with cookies enabled.
     */
    private fun createDataSourceFactory(context: Context): DataSource.Factory {
        // A new manager is built on every call, even when an earlier handler is kept and this one
        // goes unused.
        val manager = CookieManager()
        // Accepts only cookies set by the host that served the response.
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        // Sets the process-wide default cookie handler only if none is installed yet, keeping any
        // earlier one. The HTTP data source picks it up through HttpURLConnection.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(manager)
        }

        // Handles http and https URIs. It builds on HttpURLConnection, which uses the default
        // CookieHandler.
        val upstreamFactory = DefaultHttpDataSource.Factory()

        // Sends network URIs to the HTTP factory and handles local schemes such as files, assets
        // and content itself.
        return DefaultDataSource.Factory(context, upstreamFactory)
    }
}
