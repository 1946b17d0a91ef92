/*
 * Turns in-app events from the event bus into refresh signals for the wall feed. A member event
 * asks for a refresh scrolled to position 2, a new post asks for position 0, and other events are
 * ignored. The subscription lasts from construction until onCleared.
 */
package uk.co.valroro.feature.post.ui.wallfeed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.eventbus.DiscipleEventBus
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent

@HiltViewModel
class InAppEventViewModel @Inject constructor(discipleEventBus: DiscipleEventBus) : ViewModel() {

  private val disposables = CompositeDisposable()

  val refresh: MutableLiveData<OnRefresh> = MutableLiveData()

  init {
    discipleEventBus.inAppEvent
      .subscribeBy(onError = ::handleBusError, onNext = ::handleBusEvent)
      .addTo(disposables)
  }

  override fun onCleared() {
    disposables.dispose()
  }

  private fun handleBusEvent(event: InAppEvent) {
    when (event) {
      is InAppEvent.MemberEvent -> postRefresh(2)
      is InAppEvent.NewPost -> postRefresh(0)
      else -> Unit
    }
  }

  private fun handleBusError(throwable: Throwable) {
    Timber.e(throwable, "Failed to observe disciple event bus")
  }

  private fun postDefaultRefresh() {
    refresh.value = OnRefresh()
  }

  /**
   * When the observer calls onConsume, the value is replaced with a default OnRefresh that has no
   * position. Assigning a LiveData value must happen on the main thread.
   */
  private fun postRefresh(position: Int) {
    refresh.value = OnRefresh(position, ::postDefaultRefresh)
  }

  data class OnRefresh(val scrollToPosition: Int? = null, val onConsume: (() -> Unit)? = null)
}
