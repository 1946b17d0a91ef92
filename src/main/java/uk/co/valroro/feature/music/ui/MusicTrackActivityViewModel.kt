/*
 * Loads one album and its track list for the track screen. If the saved state holds ALBUM_ID, init
 * calls loadAlbum. That asks the repository for a tracks manager, starts a refresh, and streams
 * the track list into albumsData on the main thread. A separate single fetch fills albumData with
 * the album itself. Views read both through getAlbum and getAlbums. onCleared disposes every
 * subscription.
 */
package uk.co.valroro.feature.music.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.music.data.MusicAlbum
import uk.co.valroro.feature.music.data.MusicAlbumTracksManager
import uk.co.valroro.feature.music.data.MusicRepository

@HiltViewModel
class MusicTrackActivityViewModel @Inject constructor(
        savedInstanceState: SavedStateHandle,
        private val musicRepository: MusicRepository
) : ViewModel() {

    companion object {
        /**
         * When this key is missing from the saved state, nothing is loaded and both LiveData
         * objects stay empty.
         */
        const val ALBUM_ID_KEY = "ALBUM_ID"
    }

    private var albumId: Long? = null

    private var tracksManager: MusicAlbumTracksManager? = null

    /**
     * Held apart from disposables so that a reload replaces only the track-list subscription.
     */
    private var albumDisposable: Disposable? = null

    private val disposables = CompositeDisposable()

    private val albumData = MutableLiveData<MusicAlbum>()

    private val albumsData = MutableLiveData<EndlessList<MusicAlbum>>()

    init {
        savedInstanceState.get<Long>(ALBUM_ID_KEY)?.let { loadAlbum(it) }
    }

    private fun printError(e: Throwable) {
        e.printStackTrace()
    }

    private fun logAlbumError(it: Throwable) {
        Timber.e(it, "MusicTrackActivityViewModel#getAlbum")
    }

    private fun setAlbum(it: MusicAlbum) {
        albumData.value = it
    }

    private fun setAlbums(list: EndlessList<MusicAlbum>) {
        albumsData.value = list
    }

    private fun loadAlbum(albumId: Long) {
        this.albumId = albumId

        // The repository looks the manager up by the id as a string. The refresh subscription goes
        // into disposables so that onCleared cancels it.
        tracksManager = musicRepository.tracksManagerFor(albumId.toString())
                .apply { refreshTracks().addTo(disposables) }

        // Disposing the old subscription first stops two streams from writing to albumsData.
        albumDisposable?.dispose()
        // Results are switched to the main thread because setAlbums uses LiveData.value, which
        // must be set on the main thread.
        albumDisposable = tracksManager?.observeTracks()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(this::setAlbums, this::printError)

        musicRepository.fetchAlbumById(albumId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = this::logAlbumError,
                        onSuccess = this::setAlbum)
                .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        albumDisposable?.dispose()
    }

    /**
     * The mutable type is exposed, so callers can also post values into it.
     */
    fun getAlbum(): MutableLiveData<MusicAlbum> = albumData
    fun getAlbums(): MutableLiveData<EndlessList<MusicAlbum>> = albumsData
}
