/*
 * Backs the terms and privacy policy screen. loadTermsPolicyState fetches the state for the legal
 * type held in the saved state. acceptPolicy takes the first configuration emission, reports an
 * agreement built from its terms and privacy versions, and then publishes the outcome. Both
 * results go out through LiveData, and every subscription joins one CompositeDisposable that is
 * cleared with the view model. Each accept outcome carries an onConsume callback that resets the
 * LiveData to an empty OnAcceptPolicy, so an observer can handle the event once.
 */
package uk.co.valroro.feature.account.ui.policy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.data.policy.ReportLegalDocuments
import uk.co.valroro.feature.account.data.policy.TermsPolicyState
import uk.co.valroro.feature.account.domain.policy.GetTermsPolicyState
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.configuration.domain.GetConfiguration

@HiltViewModel
class TermsPolicyViewModel @Inject internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getConfiguration: GetConfiguration,
    private val getTermsPolicyState: GetTermsPolicyState,
    private val reportLegalDocuments: ReportLegalDocuments,
) : ViewModel() {

    /**
     * Collects the subscriptions from both load and accept so onCleared can drop them together;
     * each call adds a new subscription and does not replace an earlier one.
     */
    private val disposables = CompositeDisposable()

    val stateLiveData = MutableLiveData<Result<TermsPolicyState>>()
    val acceptPolicyLiveData = MutableLiveData<OnAcceptPolicy>()

    /**
     * Read on every access, so a missing LEGAL_TYPE entry falls back to BOTH instead of failing.
     */
    val legalType: LegalType
        get() = savedStateHandle.get<LegalType>("LEGAL_TYPE") ?: LegalType.BOTH

    fun loadTermsPolicyState() {
        // Results move to the main thread before setting LiveData value, which must be set there;
        // a failure is both logged and published as Result.failure.
        getTermsPolicyState(legalType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    stateLiveData.value = Result.failure(it)
                    Timber.e(it)
                },
                onSuccess = {
                    stateLiveData.value = Result.success(it)
                },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun acceptPolicy() {
        // Only the first configuration emission is used; firstOrError turns a stream that
        // completes without emitting into an error, which reaches onError.
        getConfiguration()
            .take(1)
            .firstOrError()
            .flatMap { configuration ->
                val termsPolicyVersion = configuration.termsConditions?.version
                val privacyPolicyVersion = configuration.privacyPolicy?.version
                val acceptedAgreement = AcceptedAgreement.fromVersions(termsPolicyVersion, privacyPolicyVersion)

                // andThen emits the agreement only after the report completes, so onSuccess never
                // receives an agreement whose report failed.
                reportLegalDocuments
                    .reportAgreement(acceptedAgreement)
                    .andThen(Single.just(acceptedAgreement))
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to report legal documents")

                    acceptPolicyLiveData.value = OnAcceptPolicy(
                        throwable = it,
                        onConsume = { acceptPolicyLiveData.value = OnAcceptPolicy() },
                    )
                },
                onSuccess = {
                    acceptPolicyLiveData.value = OnAcceptPolicy(
                        acceptedAgreement = it,
                        accepted = true,
                        onConsume = { acceptPolicyLiveData.value = OnAcceptPolicy() },
                    )
                },
            )
            .addTo(disposables)
    }

    /**
     * A success sets acceptedAgreement and accepted to true, a failure sets throwable, and the
     * all-null default marks an event that was already consumed.
     */
    data class OnAcceptPolicy(
        val acceptedAgreement: AcceptedAgreement? = null,
        val accepted: Boolean? = null,
        val throwable: Throwable? = null,
        val onConsume: (() -> Unit)? = null,
    )
}
