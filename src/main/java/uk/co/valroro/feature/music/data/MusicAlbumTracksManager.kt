/*
 * Loads one album's track list into an endless-list manager: refreshTracks marks the list as
 * loading, obtains a Paywall, fetches the tracks with it, converts each item through
 * MusicConverters and passes the result or failure to the manager that observeTracks exposes.
 */
package uk.co.valroro.feature.music.data

import androidx.annotation.CheckResult
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall

class MusicAlbumTracksManager(
  private val albumId: String,
  private val musicService: MusicServiceRetrofit,
  private val musicConverters: MusicConverters,
  private val getPaywall: GetPaywall
) {

  private val albums: EndlessListManager<MusicAlbum> = EndlessListManagerImpl<MusicAlbum>()

  fun observeTracks() = albums.observe()

  @CheckResult
  fun refreshTracks(): Disposable {
    // Loading is flagged before getPaywall is subscribed, so it is set even when the paywall
    // request fails and only reportError follows.
    albums.startLoading()

    return getPaywall()
      .flatMap(this::fetchTracks)
      .subscribeBy(
        onSuccess = this::addTracks,
        onError = this::reportError
      )
  }

  private fun fetchTracks(paywall: Paywall) = musicService.getMusicTracks(albumId)
    .map { archiveItemsDto ->
      convertTracks(paywall, archiveItemsDto)
    }

  /**
   * A null items list yields an empty result, and items the converter maps to null are dropped, so
   * three items with one missing id give two tracks.
   */
  private fun convertTracks(paywall: Paywall, archiveTracksDto: MusicTracksDto) = (archiveTracksDto.items ?: listOf())
    .mapNotNull { musicConverters.toMusicAlbum(it, paywall) }

  private fun reportError(it: Throwable) {
    albums.onError(null, it.message, it)
  }

  private fun addTracks(tracks: List<MusicAlbum>) {
    albums.loadRecords(tracks)
  }
}
