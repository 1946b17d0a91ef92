/*
 * App-wide relay for DeepLinkArguments: publish pushes them into a PublishSubject, so observers
 * receive only the arguments published after they subscribe.
 */
package uk.co.valroro.feature.deeplink

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushNotificationsRepository @Inject constructor() {

    private var deepLinkSubject = PublishSubject.create<DeepLinkArguments>()

    fun observeDeepLinks(): Observable<DeepLinkArguments> = deepLinkSubject.share()

    fun publish(args: DeepLinkArguments){
        deepLinkSubject.onNext(args)
    }
}
