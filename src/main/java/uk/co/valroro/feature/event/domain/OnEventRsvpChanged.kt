/*
 * maps each deep link from push notifications to a flag telling whether it signals an event rsvp
 * change.
 */
package uk.co.valroro.feature.event.domain

import io.reactivex.Observable
import javax.inject.Inject
import uk.co.valroro.feature.deeplink.DeepLinkArguments
import uk.co.valroro.feature.deeplink.PushNotificationsRepository

class OnEventRsvpChanged @Inject constructor(
    private val pushNotificationsRepository: PushNotificationsRepository,
) {

    /**
     * emits for every deep link, false for unrelated ones, rather than filtering them out.
     */
    fun observeRsvpChanges(): Observable<Boolean> =
        pushNotificationsRepository.observeDeepLinks()
            .map(::isRsvpChangedLink)

    /**
     * matching is by substring anywhere in the root's text.
     */
    private fun isRsvpChangedLink(args: DeepLinkArguments) =
        args.root.toString().contains("event_rsvp_changed")
}
