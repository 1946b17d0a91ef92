package uk.co.valroro.feature.account.domain

import io.reactivex.Observable

/**
 * Emits the member's unread counts each time they change.
 */
interface ObserveUserNotifications : () -> Observable<UserNotifications> {
    override operator fun invoke(): Observable<UserNotifications>
}
