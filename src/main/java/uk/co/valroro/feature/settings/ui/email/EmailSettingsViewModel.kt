/*
 * Backs the email settings screen. On creation it loads the email-notifications flag from
 * configuration and the current marketing and digest preferences, and posts them to LiveData.
 * sendDigestFlags writes both flags and posts the preferences returned by the server. All
 * subscriptions share one CompositeDisposable, which is cleared with the view model.
 */
package uk.co.valroro.feature.settings.ui.email

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.DigestEmailRequest
import uk.co.valroro.feature.account.domain.MarketingPreferences
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration

@HiltViewModel
class EmailSettingsViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val getConfiguration: GetConfiguration
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val marketingEnabled = MutableLiveData<Boolean>()
    val digestEnabled = MutableLiveData<Boolean>()
    val emailsStatus = MutableLiveData<Boolean>()

    init {
        // Only the first configuration emission is used. If the stream ends empty, firstOrError
        // errors, and the empty handler swallows it, so emailsStatus stays unset.
        getConfiguration().take(1).firstOrError().map(
            Configuration::emailNotificationsEnabled
        ).subscribeBy(onError = {}, onSuccess = emailsStatus::postValue).addTo(disposables)

        // Fetch errors are ignored, which leaves marketingEnabled and digestEnabled without a
        // value.
        accountRepository.fetchDigestEmailStatus().subscribeBy(
            onError = {},
            onSuccess = this::updateUI
        ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * marketingEnabled is sent as the global opt-in flag. A failure is only logged, so the
     * LiveData keep their last values.
     */
    fun sendDigestFlags(marketingEnabled: Boolean, digestEnabled: Boolean) {
        disposables.add(
            accountRepository.setDigestEmailStatus(
                DigestEmailRequest(
                    updateGlobalOptIn = marketingEnabled,
                    updateDigestEmail = digestEnabled
                )
            ).subscribeBy(
                onError = {
                    Log.e(
                        "EmailSettingsViewModel",
                        "Failed to send digest flags: marketing=$marketingEnabled, digest=$digestEnabled",
                        it
                    )
                },
                onSuccess = this::updateUI
            )
        )
    }

    /**
     * postValue is used because these results may arrive off the main thread: no observeOn is
     * applied.
     */
    private fun updateUI(preferences: MarketingPreferences) {
        // A null field from the server is shown as false.
        marketingEnabled.postValue(preferences.globalOptIn ?: false)
        digestEnabled.postValue(preferences.digestEmail ?: false)
    }
}
