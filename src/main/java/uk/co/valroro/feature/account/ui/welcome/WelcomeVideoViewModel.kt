/*
 * Plays a looping video whose address comes from saved navigation state, and keeps a mute setting
 * in shared preferences that it also exposes as Compose state. getPlayer builds a player through
 * the injected factory and hands it a function that wraps the upstream source in a disk cache. It
 * then reapplies the stored mute choice to that player. A listener on the player drives the
 * loading state. releaseResources frees the most recently stored player and the cache, and the
 * cache release runs on a new thread.
 */
package uk.co.valroro.feature.account.ui.welcome

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DefaultDatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@UnstableApi
@HiltViewModel
class WelcomeVideoViewModel @Inject constructor(
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val exoPlayerFactory: ExoPlayerFactory
) : ViewModel() {

    private val preferences: SharedPreferences =
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Set only inside createCacheDataSourceFactory, so it stays null until that function has run.
     */
    private var cache: Cache? = null
    private var player: ExoPlayer? = null
    private val mutedState = mutableStateOf(readMutedPreference())
    val muted: State<Boolean> = mutedState

    private val loadingState = mutableStateOf(false)
    val loading: State<Boolean> = loadingState

    fun releaseResources() {
        cache?.also { safeCache ->
            Thread {
                safeCache.release()
            }.start()
        }
        player?.release()
    }

    /**
     * Each call builds a new player and replaces the stored reference. The assignment happens
     * before setMuted so that the stored volume reaches this new player.
     */
    fun getPlayer(): ExoPlayer = createPlayer().also {
        player = it
        setMuted(readMutedPreference())
    }

    fun setMuted(isMuted: Boolean) {
        mutedState.value = isMuted
        // 0 silences the output and 1 is full volume. If there is no player yet, only the state
        // and the preference change.
        player?.setVolume(
            when (isMuted) {
                true -> 0F
                false -> 1F
            }
        )
        preferences.edit().putBoolean(INTRO_MUTED_KEY, isMuted).apply()
    }

    /**
     * Throws when the navigation arguments lack INITIAL_URL_KEY, so a player cannot be built
     * without a stream address.
     */
    private fun getInitialUrl(): String = savedStateHandle.get<String>(INITIAL_URL_KEY)
        ?: throw IllegalArgumentException("Stream URL is required")

    private fun readMutedPreference(): Boolean = preferences.getBoolean(INTRO_MUTED_KEY, false)

    private fun createPlayer(): ExoPlayer = exoPlayerFactory.create(
        application,
        ::createCacheDataSourceFactory
    ).apply {
        playWhenReady = true
        repeatMode = Player.REPEAT_MODE_ONE
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // True for buffering, ready and ended, and false for idle or any other state.
                loadingState.value = when (state) {
                    Player.STATE_BUFFERING,
                    Player.STATE_READY,
                    Player.STATE_ENDED -> true

                    else -> false
                }
            }
        })
        setMediaItems(listOf(MediaItem.fromUri(getInitialUrl())))
        prepare()
    }

    /**
     * The new cache is kept in the cache field so releaseResources can reach it. NoOpCacheEvictor
     * never removes entries, so the cache under cacheDir is not trimmed by size. Cached data is
     * read back through a file source, and anything not in the cache goes to the upstream factory.
     */
    private fun createCacheDataSourceFactory(upstreamDataSource: DataSource.Factory): DataSource.Factory =
        StandaloneDatabaseProvider(application.applicationContext).let(::DefaultDatabaseProvider).let { databaseProvider ->
            SimpleCache(application.cacheDir, NoOpCacheEvictor(), databaseProvider).also { cache = it }
        }.run {
            CacheDataSource.Factory()
                .setCache(this)
                .setUpstreamDataSourceFactory(upstreamDataSource)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
        }

    companion object {
        const val INITIAL_URL_KEY = "initialUrl"
        private const val PREFERENCES_NAME = "preferences"
        private const val INTRO_MUTED_KEY = "intro_muted"
    }
}
