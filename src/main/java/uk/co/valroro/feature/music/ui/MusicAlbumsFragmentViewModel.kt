/*
 * Turns the repository's album stream for one list type into LiveData for the albums screen. The
 * type is read once from the saved-state argument. The init block subscribes on the main thread
 * before asking for a refresh, and both disposables sit in one CompositeDisposable that is cleared
 * with the ViewModel.
 */
package uk.co.valroro.feature.music.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.music.data.MusicAlbum
import uk.co.valroro.feature.music.data.MusicAlbumType
import uk.co.valroro.feature.music.data.MusicRepository

/**
 * The albums of one type (the ALBUM_TYPE_KEY argument, ALBUM when absent). Observing starts at
 * once and the first load with it.
 */
@HiltViewModel
class MusicAlbumsFragmentViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val musicRepository: MusicRepository
) : ViewModel() {

  companion object {
    const val ALBUM_TYPE_KEY = "ALBUM_TYPE"
  }

  /**
   * The name must match the enum name exactly, so "PLAYLIST" gives PLAYLIST, while "playlist" (its
   * serverName) falls back to ALBUM.
   */
  private val albumType: MusicAlbumType =
    savedStateHandle.get<String>(ALBUM_TYPE_KEY)
      ?.let { name -> MusicAlbumType.values().firstOrNull { it.name == name } }
      ?: MusicAlbumType.ALBUM

  private val disposables = CompositeDisposable()

  private val albumsData = MutableLiveData<EndlessList<MusicAlbum>>()

  val albums: LiveData<EndlessList<MusicAlbum>> = albumsData

  init {
    musicRepository.observeAlbums(albumType)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onNext = { albumsData.value = it },
        onError = { Timber.e(it, "MusicAlbumsFragmentViewModel#observeAlbums") }
      )
      .addTo(disposables)
    refresh()
  }

  fun refresh() {
    // Each call adds another disposable, and none is removed before onCleared.
    musicRepository.refreshAlbums(albumType).addTo(disposables)
  }

  override fun onCleared() {
    // Disposes the stream and every refresh, so no later result reaches albumsData.
    disposables.clear()
  }
}
