/*
 * Takes the community host from the fragment, stores it with an https scheme as the server URL,
 * then fetches configuration and reports whether the companion app is enabled. Only one request
 * subscription is alive at a time: each submit disposes the previous one, and onCleared disposes
 * the last. Outcomes go to LiveData as Result<Boolean>, where a success carries
 * companionAppEnabled and a failure carries the error.
 */
package uk.co.valroro.feature.account.ui.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.clearCache
import uk.co.valroro.lib.network.InMemoryServerUrlStorage

@HiltViewModel
class SelectCommunityViewModel @Inject constructor(
    private val inMemoryServerUrlStorage: InMemoryServerUrlStorage,
    private val getConfiguration: GetConfiguration
) : ViewModel() {

    /**
     * Starts disposed, so the first dispose call in loadConfiguration does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    val result = MutableLiveData<Result<Boolean>>()

    fun submitServerUrl(serverUrl: String?) {
        // Null or blank input is ignored and posts no result, so the screen gets no response.
        if (!serverUrl.isNullOrBlank()) {
            inMemoryServerUrlStorage.setServerUrl("https://$serverUrl")
            loadConfiguration()
        }
    }

    private fun loadConfiguration() {
        getConfiguration.clearCache()
        disposable.dispose()
        // take(1) followed by firstOrError makes a single-value request; a stream that completes
        // empty fails with NoSuchElementException and reaches onError.
        disposable = getConfiguration()
            .take(1)
            .firstOrError()
            .subscribeBy(
                onError = ::onError,
                onSuccess = ::onConfigurationLoaded
            )
    }

    private fun onError(it: Throwable) {
        // postValue may be called from any thread. No scheduler is set here, so callbacks run on
        // whichever thread the stream emits on.
        result.postValue(Result.failure(it))
    }

    private fun onConfigurationLoaded(it: Configuration) {
        val isCompanionAppEnabled = it.companionAppEnabled
        result.postValue(Result.success(isCompanionAppEnabled))
    }

    override fun onCleared() {
        disposable.dispose()
    }
}
