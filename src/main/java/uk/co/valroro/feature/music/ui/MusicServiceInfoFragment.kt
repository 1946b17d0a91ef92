/*
 * A plain informational dialog whose only control is a close button that dismisses it. The chooser
 * adds it by tag once the user picks the other provider.
 */
package uk.co.valroro.feature.music.ui

import android.os.Bundle
import android.view.View
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.music.data.MusicProvider

class MusicServiceInfoFragment : DiscipleDialogFragment<MusicProvider>() {

    companion object {

        @JvmStatic
        fun newInstance() = MusicServiceInfoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.close)?.setOnClickListener { dismiss() }
    }

    override val layoutResId get() = R.layout.fragment_music_service_info
}
