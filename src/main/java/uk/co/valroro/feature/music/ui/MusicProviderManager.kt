package uk.co.valroro.feature.music.ui

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.music.data.MusicAlbum
import uk.co.valroro.feature.music.data.MusicProvider

/**
 * Knows the streaming service the member listens with (the "pref_streaming_service" preference
 * that MusicServiceChooserFragment saves), asks for it once, and opens albums in it.
 */
class MusicProviderManager @Inject constructor(
    private val application: Application,
    private val analyticsClient: AnalyticsClient,
) {

    /**
     * The saved choice, null until the member has chosen.
     */
    val savedProvider: MusicProvider?
        get() {
            val preferences = application.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(application),
                Context.MODE_PRIVATE
            )
            val serviceName = preferences.getString(PREF_STREAMING_SERVICE, null)
            return MusicProvider.values().firstOrNull { it.serviceName == serviceName }
        }

    /**
     * Runs block with the saved provider, or first lets the member choose one. Closing the
     * chooser without choosing runs nothing.
     */
    fun withProvider(fragmentManager: FragmentManager, block: (MusicProvider) -> Unit) {
        val saved = savedProvider
        if (saved != null) {
            withProvider(this, block, saved)
            return
        }
        val chooser = MusicServiceChooserFragment.newInstance()
        chooser.analyticsClient = analyticsClient
        chooser.setCallback { provider -> withProvider(this, block, provider) }
        chooser.show(fragmentManager, CHOOSER_FRAGMENT_TAG)
    }

    fun openAlbum(fragmentManager: FragmentManager, album: MusicAlbum?) {
        val chosenBefore = savedProvider != null
        withProvider(fragmentManager) { provider ->
            // Right after choosing OTHER the chooser shows the info dialog itself.
            if (chosenBefore || provider != MusicProvider.OTHER) {
                openAlbumWithProvider(this, fragmentManager, album, provider)
            }
        }
    }

    companion object {
        private const val PREF_STREAMING_SERVICE = "pref_streaming_service"
        private const val CHOOSER_FRAGMENT_TAG = "music_service_chooser_fragment"
        private const val INFO_FRAGMENT_TAG = "music_service_info_fragment"

        @JvmStatic
        fun withProvider(manager: MusicProviderManager, block: (MusicProvider) -> Unit, provider: MusicProvider) {
            block(provider)
        }

        /**
         * Spotify opens on a search for the album (name and artist), in the app when installed,
         * else on the web. Any other service gets the info dialog, as it cannot be opened from here.
         */
        @JvmStatic
        fun openAlbumWithProvider(
            manager: MusicProviderManager,
            fragmentManager: FragmentManager,
            album: MusicAlbum?,
            provider: MusicProvider
        ) {
            when (provider) {
                MusicProvider.SPOTIFY -> {
                    val query = listOfNotNull(album?.name, album?.subtitle).joinToString(" ")
                    if (!manager.startActivity(Uri.parse("spotify:search:" + Uri.encode(query)))) {
                        manager.startActivity(Uri.parse("https://open.spotify.com/search/" + Uri.encode(query)))
                    }
                }
                MusicProvider.OTHER -> {
                    if (fragmentManager.findFragmentByTag(INFO_FRAGMENT_TAG) == null) {
                        MusicServiceInfoFragment.newInstance().show(fragmentManager, INFO_FRAGMENT_TAG)
                    }
                }
            }
        }
    }

    private fun startActivity(uri: Uri): Boolean =
        try {
            application.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (notFound: ActivityNotFoundException) {
            Timber.w(notFound, "No app opens $uri", *arrayOf())
            false
        }
}
