/*
 * Backs the account register and login screen: it picks which form to show, then runs sign-up,
 * password login or magic-link login through the account repository. The form mode is computed
 * once from the first configuration value and flags in the saved state. Every successful login
 * ends in restoreSubscriptions, which runs a fixed chain of follow-up steps before posting
 * successSignal. Results and failures go out only through the LiveData fields, and every
 * subscription is added to one CompositeDisposable that onCleared disposes.
 */
package uk.co.valroro.feature.account.ui.register

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException
import timber.log.Timber
import uk.co.valroro.feature.account.data.policy.ReportLegalDocuments
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.ui.gcm.GcmManager
import uk.co.valroro.feature.account.ui.policy.AcceptedAgreement
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.clearCache
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions
import uk.co.valroro.lib.appevents.AppEvents
import uk.co.valroro.lib.billingclient.RxBillingErrorExt
import uk.co.valroro.lib.network.OnDiskServerUrlStorage
import uk.co.valroro.lib.network.ServerUrl
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Provider

@HiltViewModel
class RegisterViewModel @Inject internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
    private val reportLegalDocuments: ReportLegalDocuments,
    private val getConfiguration: GetConfiguration,
    private val restoreOwnedSubscriptions: RestoreOwnedSubscriptions,
    private val appEvents: AppEvents,
    private val gcmManager: GcmManager,
    private val onDiskServerUrlStorage: OnDiskServerUrlStorage,
    @ServerUrl private val severUrl: Provider<String>
) : ViewModel() {

    /**
     * Read once at construction; its terms and privacy values are sent on registration and
     * reported again after login.
     */
    private val acceptedAgreement = AcceptedAgreement.fromSavedStateHandle(savedStateHandle)
    val formMode = MutableLiveData<FormMode>()

    val account = MutableLiveData<Account>()
    val registerError = MutableLiveData<RegisterError>()
    val errors = MutableLiveData<Throwable>()
    val unexpectedError = MutableLiveData<Throwable>()
    val successSignal = MutableLiveData<Boolean>()
    val count = MutableLiveData<Int>()

    private var showsLogin = false

    private val disposables = CompositeDisposable()

    /**
     * Only the first configuration value is used; on error it is just logged, so formMode stays
     * unset until setLoginShown is called.
     */
    init {
        getConfiguration()
            .take(1)
            .firstOrError()
            .map(::formModeFor)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = formMode::postValue
            )
            .addTo(disposables)
    }

    private fun isForcedLoginPassword(): Boolean {
        return savedStateHandle.get<Boolean>(FORCE_LOGIN_PASSWORD) ?: false
    }

    /**
     * Returns false when the flag has never been saved.
     */
    fun isLoginShown(): Boolean {
        return savedStateHandle.get<Boolean>(EXTRA_SHOWS_LOGIN) ?: false
    }

    /**
     * The user ID is set only after the login succeeds, and then the shared restoreSubscriptions
     * chain runs.
     */
    fun loginWithEmail(email: String, password: String) {
        accountRepository.login(email, password)
            .doOnSuccess { appEvents.setUserID(email) }
            .subscribeBy(
                onError = { errors.postValue(it) },
                onSuccess = { restoreSubscriptions() }
            )
            .addTo(disposables)
    }

    fun confirmCode(code: String) {
        accountRepository.loginWithMagicLink(code)
            .doOnSuccess { appEvents.logEvent("fb_mobile_magic_link_registration") }
            .subscribeBy(
                onError = { errors.postValue(it) },
                onSuccess = { restoreSubscriptions() }
            )
            .addTo(disposables)
    }

    /**
     * The steps run in order: restore purchases, report the agreement, load the user, then
     * register cloud messaging. A failure in any of the first three posts to errors and skips
     * everything after it. The loaded user is discarded by ignoreElement. Callbacks reach this
     * ViewModel only through a weak reference, which is cleared on disposal or on the first
     * terminal event.
     */
    fun restoreSubscriptions() {
        val reference = WeakReference(this)
        val subscriptionState = RxBillingErrorExt.errorHandling(restoreOwnedSubscriptions())
            .andThen(reportLegalDocuments.reportAgreement(acceptedAgreement))
            .andThen(accountRepository.loadUser())

        subscriptionState
            .ignoreElement()
            .andThen(registerCloudMessaging())
            .doOnComplete { getConfiguration.clearCache() }
            .doOnComplete { onDiskServerUrlStorage.save(severUrl.get()) }
            .doOnDispose { reference.clear() }
            .subscribeBy(
                onError = {
                    reference.get()?.errors?.postValue(it)
                    reference.clear()
                },
                onComplete = {
                    reference.get()?.successSignal?.postValue(true)
                    reference.clear()
                }
            ).addTo(disposables)
    }

    fun registerWithEmail(email: String, password: String) {
        accountRepository.register(
            email,
            password,
            acceptedAgreement.termsOfService,
            acceptedAgreement.privacyPolicy
        )
            .doOnSuccess { appEvents.logEvent("fb_mobile_complete_registration") }
            .subscribeBy(
                onError = { error ->
                    if (error is HttpException) {
                        // HTTP failures become a RegisterError for the form; any other failure is
                        // logged and sent to the generic errors stream.
                        registerError.postValue(RegisterError.fromHttpException(error))
                    } else {
                        Timber.e(error, "failed to register")
                        errors.postValue(error)
                    }
                },
                // A fresh account is logged in with the same credentials
                onSuccess = { loginWithEmail(email, password) }
            ).addTo(disposables)
    }

    @VisibleForTesting
    public override fun onCleared() {
        // Once disposed, the composite also disposes anything added to it later, so calls made
        // after clearing never deliver results.
        disposables.dispose()
    }

    /**
     * The flag is kept in saved state so formModeFor chooses Login(onlyLogin = false) after the
     * screen is recreated. formMode.value is set synchronously, so callers must be on the main
     * thread.
     */
    fun setLoginShown(v: Boolean) {
        showsLogin = v
        savedStateHandle[EXTRA_SHOWS_LOGIN] = v
        formMode.value = FormMode.Login(onlyLogin = false)
    }

    /**
     * Completes on both registration success and error, so a messaging failure never fails login.
     * Non-null errors are sent to unexpectedError instead.
     */
    private fun registerCloudMessaging(): Completable = Completable.create { emitter ->
        gcmManager.register(object : GcmManager.GcmManagerListener {
            override fun onRegistered() {
                emitter.onComplete()
            }

            override fun onError(e: Throwable?) {
                if (e != null) {
                    unexpectedError.postValue(e)
                }
                emitter.onComplete()
            }
        })
    }

    /**
     * The checks run in priority order: OIDC, then SAML when an embed URL exists, both skipped
     * when the forced-password flag is set. Next comes login-only for invitation-only or forced
     * mode, then login with a switch if the saved flag says so, and otherwise register. For
     * example, OIDC configured with the forced flag true gives Login(onlyLogin = true).
     */
    private fun formModeFor(configuration: Configuration): FormMode {
        val samlUrl = configuration.embedUrlIfEnabled
        val ssoOidcSwitch = configuration.isOpenIdConnectConfigured

        return if (ssoOidcSwitch && !isForcedLoginPassword()) {
            FormMode.SSOOidc
        } else if (samlUrl != null && !isForcedLoginPassword()) {
            FormMode.SSOSaml(
                url = samlUrl,
                buttonLabel = configuration.saml.buttonLabel
            )
        } else if (configuration.registrationInvitationOnly || isForcedLoginPassword()) {
            FormMode.Login(onlyLogin = true)
        } else if (isLoginShown()) {
            FormMode.Login(onlyLogin = false)
        } else {
            FormMode.Register
        }
    }

    /**
     * Each variant is one way to render the form; only SSOSaml and Login carry data.
     */
    sealed interface FormMode {
        data class SSOSaml(val url: String, val buttonLabel: String?) : FormMode

        data object Register : FormMode

        data class Login(val onlyLogin: Boolean) : FormMode

        data object SSOOidc : FormMode
    }

    companion object {
        private const val EXTRA_SHOWS_LOGIN = "EXTRA_SHOWS_LOGIN"
        private const val FORCE_LOGIN_PASSWORD = "FORCE_LOGIN_PASSWORD"
    }
}
