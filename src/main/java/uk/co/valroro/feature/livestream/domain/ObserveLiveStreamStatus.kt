package uk.co.valroro.feature.livestream.domain

import io.reactivex.Observable
import uk.co.valroro.feature.livestream.data.LiveStreamState

interface ObserveLiveStreamStatus {
    /**
     * Emits the latest known livestream state first, then every change.
     */
    fun observe(): Observable<LiveStreamState>

    operator fun invoke(): Observable<LiveStreamState> = observe()
}
