/*
 * Unread counts are observed through a function type, and Hilt binds it to
 * StartupUserNotifications in the singleton component.
 */
package uk.co.valroro.feature.account.domain

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import uk.co.valroro.feature.account.data.StartupUserNotifications

/**
 * Emits the member's unread counts each time they change.
 */
interface ObserveUserNotifications : () -> Observable<UserNotifications> {
    /**
     * Restates the inherited invoke as the single method implementations override.
     */
    override operator fun invoke(): Observable<UserNotifications>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        // Requests for ObserveUserNotifications resolve to the injected StartupUserNotifications.
        @Binds
        abstract fun bindObserveUserNotifications(impl: StartupUserNotifications): ObserveUserNotifications
    }
}
