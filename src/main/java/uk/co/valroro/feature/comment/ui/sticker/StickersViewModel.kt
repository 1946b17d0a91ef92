/*
 * Fetches sticker packs from the repository on an IO thread and exposes them, together with a
 * loading flag, as LiveData. loadStickers starts at most one fetch at a time. The companion
 * functions hold the state changes for a loaded result and for a failure, and onCleared drops a
 * fetch that is still running.
 */
package uk.co.valroro.feature.comment.ui.sticker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.lib.rx.asHandler
import timber.log.Timber
import uk.co.valroro.feature.sticker.domain.StickerPack
import uk.co.valroro.feature.sticker.domain.StickersRepository

/**
 * The sticker packs of the comment composer's sticker picker, loaded once per view model.
 */
@HiltViewModel
class StickersViewModel @Inject constructor(
    private val stickersRepository: StickersRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val stickerPacks = MutableLiveData<List<StickerPack>>()
    private val loading = MutableLiveData(false)

    fun getStickerPacks(): LiveData<List<StickerPack>> = stickerPacks
    fun getLoading(): LiveData<Boolean> = loading

    /** Does nothing while a load runs or once the packs are loaded. */
    fun loadStickers() {
        // Packs are set only on success, so after a failure they stay null with loading false, and
        // a later call tries again.
        if (loading.value == true || stickerPacks.value != null) return
        // Set before subscribing so that a call made while the request runs stops at the guard.
        // setValue needs the main thread, and observeOn brings the results back to it.
        loading.value = true
        stickersRepository.getStickerPacks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = StickersResultHandler(this, 1).asHandler(),
                onError = StickersResultHandler(this, 0).asHandler(),
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes a request that is still running so nothing is delivered after the view model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        @JvmStatic
        fun onStickersLoaded(viewModel: StickersViewModel, packs: List<StickerPack>): Any {
            viewModel.loading.value = false
            viewModel.stickerPacks.value = packs
            return Unit
        }

        @JvmStatic
        fun onStickersError(viewModel: StickersViewModel, error: Throwable): Any {
            viewModel.loading.value = false
            // Packs stay unset, which leaves loadStickers free to retry.
            Timber.e(error, "Sticker packs failed to load")
            return Unit
        }
    }
}
