package uk.co.valroro.feature.music.data

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * The manager's list states, starting with the current one, so a late observer still gets the
 * list loaded before it subscribed.
 */
internal fun <T : WithEntityId> EndlessListManager<T>.observe(): Observable<EndlessList<T>> = stateSubject.hide()

/**
 * True when the paywall lets the member in, so premium items are not locked.
 */
internal operator fun Paywall.invoke(): Boolean = hasAccess
