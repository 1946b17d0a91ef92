/*
 * Shows one album's tracks in a list fed by the view model's LiveData and starts the folder player
 * on a tapped track. The album id is read back from the fragment arguments at tap time.
 */
package uk.co.valroro.feature.music.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.music.data.MusicAlbum

/**
 * The tracks of one album (the ALBUM_ID argument). Tapping a track opens the player on it.
 */
@AndroidEntryPoint(Fragment::class)
class MusicTrackFragment : Hilt_MusicTrackFragment(R.layout.music_fragment_list) {

  @Inject
  lateinit var folderPlayerNavigation: FolderPlayerNavigation

  private val viewModel: MusicTrackActivityViewModel by viewModels()

  private val adapter = MusicTrackAdapter2 { track, _ -> play(track) }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<RecyclerView>(R.id.music_list).adapter = adapter
    // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
    // fragment kept on the back stack does not update a list that is gone.
    viewModel.getAlbums().observe(viewLifecycleOwner) { adapter.updateList(it) }
    viewModel.getAlbum().observe(viewLifecycleOwner) { album -> activity?.title = album.name }
  }

  /**
   * Locked tracks open nothing.
   */
  private fun play(track: MusicAlbum) {
    if (track.locked) return
    // Without the ALBUM_ID_KEY argument the tap does nothing; the id goes to the player as a
    // string.
    val albumId = arguments?.getLong(MusicTrackActivityViewModel.ALBUM_ID_KEY) ?: return
    startActivity(folderPlayerNavigation.createIntent(requireContext(), albumId.toString(), track.id))
  }
}
