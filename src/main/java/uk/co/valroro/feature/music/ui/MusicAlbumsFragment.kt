package uk.co.valroro.feature.music.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.music.data.MusicAlbum
import uk.co.valroro.feature.music.data.MusicAlbumType

/**
 * A list of music albums of one type. Tapping an album opens its tracks.
 */
@AndroidEntryPoint(Fragment::class)
class MusicAlbumsFragment : Hilt_MusicAlbumsFragment(R.layout.music_fragment_list) {

  companion object {
    @JvmStatic
    fun newInstance(albumType: MusicAlbumType) = MusicAlbumsFragment().apply {
      arguments = bundleOf(MusicAlbumsFragmentViewModel.ALBUM_TYPE_KEY to albumType.name)
    }
  }

  private val viewModel: MusicAlbumsFragmentViewModel by viewModels()

  private val adapter = MusicAlbumAdapter { openAlbum(it) }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<RecyclerView>(R.id.music_list).adapter = adapter
    viewModel.albums.observe(viewLifecycleOwner) { adapter.updateList(it) }
  }

  /**
   * Locked (premium) albums and the failed-load placeholder open nothing.
   */
  private fun openAlbum(album: MusicAlbum) {
    val albumId = album.id.toLongOrNull() ?: return
    if (album.locked || albumId == 0L) return
    // the album's tracks are the graph's music/{ALBUM_ID} screen (MusicTrackFragment)
    findNavController().navigate(Uri.parse("deeplink://music/$albumId"))
  }
}
