/*
 * Tells the UI that the session ended on the server side, so it can clear the app data and
 * return to the start screen.
 */
package uk.co.valroro.lib.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.postEvent

@Singleton
class SessionObserver @Inject constructor() {

    private val events = MutableLiveData<SingleUseEvent<Event>>()

    /**
     * Each event is handed to one observer only (see SingleUseEvent).
     */
    fun sessionEvents(): LiveData<SingleUseEvent<Event>> = events

    /**
     * Called from any thread, for example when a session refresh is refused.
     */
    fun onSessionExpired() {
        events.postEvent(Event.SessionExpired)
    }

    sealed class Event {
        object SessionExpired : Event()
    }
}
