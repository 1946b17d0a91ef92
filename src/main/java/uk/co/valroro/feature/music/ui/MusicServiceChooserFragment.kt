/*
 * A dialog for picking a music streaming provider. Both buttons do nothing until analyticsClient
 * is set. After that, a choice dismisses the dialog, stores the provider's serviceName in the
 * default shared preferences and passes the provider to the result listener through
 * dispatchResult. Choosing the other option also opens the info dialog on top. The other path
 * saves before dispatching, while the Spotify path dispatches first.
 */
package uk.co.valroro.feature.music.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.preference.PreferenceManager
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.music.data.MusicProvider

class MusicServiceChooserFragment : DiscipleDialogFragment<MusicProvider>() {

    companion object {

        @JvmStatic
        fun newInstance() = MusicServiceChooserFragment()

        /**
         * Tag under which the info dialog is added to the activity's fragment manager.
         */
        private const val INFO_FRAGMENT_TAG = "music_service_info_fragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe calls mean a layout without one of these ids just leaves that choice unwired.
        view.findViewById<View>(R.id.spotify)?.setOnClickListener { chooseSpotify() }
        view.findViewById<View>(R.id.other)?.setOnClickListener { openOtherServiceInfo() }
    }

    override val layoutResId get() = R.layout.fragment_music_service_chooser

    /**
     * Set by whoever opens the chooser; until then the choices do nothing.
     */
    var analyticsClient: AnalyticsClient? = null

    private fun openOtherServiceInfo() {
        if (analyticsClient == null) return

        dismiss()
        val provider = MusicProvider.OTHER
        saveProvider(provider)
        selectProvider(provider)
        // The info dialog is added to the activity's fragment manager, not this fragment's, so it
        // is not tied to the chooser that was just dismissed.
        val fragment = MusicServiceInfoFragment()
        requireActivity().supportFragmentManager.beginTransaction()
                .add(fragment, INFO_FRAGMENT_TAG)
                .commit()
    }

    private fun chooseSpotify() {
        if (analyticsClient == null) return

        dismiss()
        val provider = MusicProvider.SPOTIFY
        selectProvider(provider)
        saveProvider(provider)
    }

    /**
     * Reports the chosen provider to the listener set with setCallback.
     */
    private fun selectProvider(provider: MusicProvider) = dispatchResult(provider)

    private fun saveProvider(provider: MusicProvider) {
        activity?.let {
            // Opens the same file that the default shared preferences use. When the fragment has
            // no activity, nothing is saved, and apply() writes to disk asynchronously.
            val preferences = it.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(it), Context.MODE_PRIVATE)
            preferences?.edit()
                    ?.putString("pref_streaming_service", provider.serviceName)
                    ?.apply()
        }
    }
}
