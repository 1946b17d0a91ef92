/*
 * Holds the collaborators and live data behind the app-state paywall check. AppStateViewObserver
 * runs the check and posts results into mutableState, while readers go through the read-only state
 * view of the same events.
 */
package uk.co.valroro.feature.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.feature.configuration.domain.IsPremiumApp
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.lib.auth.LoginDataVault

@HiltViewModel
class AppStateViewModel @Inject constructor(
    val getPaywall: GetPaywall,
    val isPremiumApp: IsPremiumApp,
    val loginDataVault: LoginDataVault
) : ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * Written with postValue from background work, and each value is wrapped so an observer
     * handles it only once.
     */
    val mutableState = MutableLiveData<SingleUseEvent<AppStateViewObserver.State>>()
    val paywallEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val state = mutableState as LiveData<SingleUseEvent<AppStateViewObserver.State>>
}
