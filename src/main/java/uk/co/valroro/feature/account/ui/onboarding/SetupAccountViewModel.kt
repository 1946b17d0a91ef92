/*
 * Drives the account-setup onboarding screen by turning Rx streams from repositories and use cases
 * into LiveData that the UI observes. observeAccount loads the user once and shares that stream
 * between the account result and a display-name prefill, which waits for the first configuration;
 * it fetches custom fields separately. saveProfile runs one chain in order: account update, custom
 * values, optional avatar upload, onboarding completion, then a fresh onboarding-state read. Each
 * step starts only after the previous one completes. Avatar upload progress goes through
 * avatarUploadEvent, and every subscription is held in one CompositeDisposable that onCleared
 * disposes.
 */
package uk.co.valroro.feature.account.ui.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.CustomUserField
import uk.co.valroro.feature.account.domain.UpdateAccount
import uk.co.valroro.feature.account.domain.onboarding.GetOnBoardingState
import uk.co.valroro.feature.account.domain.onboarding.OnAvatarUpload
import uk.co.valroro.feature.account.domain.onboarding.OnBoardingState
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.upload.domain.FileUpload
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.appevents.AppEvents
import javax.inject.Inject
import kotlin.math.roundToInt

@HiltViewModel
class SetupAccountViewModel @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val accountRepository: AccountRepository,
    private val appEvents: AppEvents,
    private val getOnOnBoardingState: GetOnBoardingState,
    private val fileUpload: FileUpload,
    private val onAvatarUpload: OnAvatarUpload,
    private val updateAccount: UpdateAccount
) : ViewModel() {


    /**
     * A single UI state for the avatar upload. All fields null means idle, and progress holds the
     * rounded upload progress, starting at 0. A set error means failure, and onConsume lets the UI
     * reset the event to idle once it has handled it.
     */
    data class OnAvatarUploadEvent(
        val progress: Int? = null,
        val error: Throwable? = null,
        val onConsume: (() -> Unit)? = null
    )

    /**
     * Adding to a CompositeDisposable that is already disposed disposes the new subscription at
     * once, so nothing started after onCleared keeps running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Only the account update step in saveProfile posts here, and it does so before the chain's
     * own error handler marks onBoardingState as failed.
     */
    val error = MutableLiveData<Throwable>()

    /**
     * Result wrappers let observers tell a loaded value from a load failure without a separate
     * error field.
     */
    val customUserFields = MutableLiveData<Result<List<CustomUserField>>>()
    val account = MutableLiveData<Result<Account>>()
    val onBoardingState = MutableLiveData<Result<OnBoardingState>>()
    val configurationName = MutableLiveData<String>()
    val displayName = MutableLiveData<String>()
    val avatarUploadEvent = MutableLiveData<OnAvatarUploadEvent>()

    override fun onCleared() {
        disposables.dispose()
    }

    fun observeAccount() {
        // Take the account observable, share it to avoid multiple queries and use it to populate the
        // account and ui data label
        val accountObservable = accountRepository.loadUser().toObservable().share()

        // Observing on the main thread is required because the post helpers use setValue, which
        // must run on the main thread.
        disposables += accountObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { postAccountResult(it) },
                onError = { postAccountFailure(it) }
            )

        // Custom fields load independently of the account stream, so a failure here leaves the
        // account and prefill results untouched.
        disposables += accountRepository.fetchCustomUserFields()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { postCustomFieldsResult(it) },
                onError = { postCustomFieldsFailure(it) }
            )

        prefillDisplayName(accountObservable)
    }

    fun saveProfile(firstName: String?, lastName: String?, customUserValues: JsonObject) {
        // The completion call is only assembled here and runs later at the end of the chain. The
        // analytics event is logged only if it completes without error.
        val onBoardingComplete = accountRepository.completeOnboarding()
            .doOnComplete { trackProfileSetup() }

        val newAccount = UpdateAccount.Request(
            firstName,
            true
        )

        // If any step fails, the rest are skipped and the error reaches postOnBoardingFailure.
        disposables += updateAccount.update(newAccount)
            .doOnError { postError(it) }
            .flatMapCompletable { account ->
                createProfileUpdate(
                    customUserValues,
                    lastName,
                    onBoardingComplete,
                    account
                )
            }
            .andThen(getOnOnBoardingState())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { postOnBoardingResult(it) },
                onError = { postOnBoardingFailure(it) }
            )
    }

    private fun prefillDisplayName(accountObservable: Observable<Account>) {
        // Only the first configuration is used. If that stream completes empty, firstOrError
        // signals NoSuchElementException, which is just logged. The configuration is then paired
        // with every account emission.
        disposables += getConfiguration()
            .take(1)
            .firstOrError()
            .flatMapObservable { configuration ->
                accountObservable.map { account -> configuration to account }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { applyPrefill(it) },
                onError = { logPrePopulateError(it) }
            )
    }

    private fun applyPrefill(pair: Pair<Configuration, Account>) {

        val (config, acc) = pair

        // For example, with multipleStreamersEnabled true the field shows the account's display
        // name; with false it is cleared to null.
        if (config.multipleStreamersEnabled) {
            displayName.value = acc.displayName
        } else {
            displayName.value = null
        }

        configurationName.value = config.appName
    }

    private fun logPrePopulateError(it: Throwable) {
        Timber.e(it, "Error pre-populating user display name")
    }

    private fun postAccountResult(account: Account) {
        this.account.value = Result.success(account)
    }

    private fun postAccountFailure(it: Throwable) {
        this.account.value = Result.failure(it)
    }

    private fun postCustomFieldsResult(customUserFields: List<CustomUserField>) {
        this.customUserFields.value = Result.success(customUserFields)
    }

    private fun postCustomFieldsFailure(it: Throwable) {
        this.customUserFields.value = Result.failure(it)
    }

    private fun postOnBoardingResult(state: OnBoardingState) {
        this.onBoardingState.value = Result.success(state)
    }

    private fun postOnBoardingFailure(it: Throwable) {
        this.onBoardingState.value = Result.failure(it)
    }

    private fun postError(it: Throwable) {
        this.error.value = it
    }

    /**
     * The avatar helpers use postValue, so they can be called from whatever thread the upload
     * stream emits on.
     */
    private fun postAvatarIdle() {
        this.avatarUploadEvent.postValue(OnAvatarUploadEvent(null, null, null))
    }

    private fun postAvatarError(it: Throwable) {
        this.avatarUploadEvent.postValue(OnAvatarUploadEvent(
            null,
            it,
            { postAvatarIdle() }))
    }

    private fun postUploadProgress(status: UploadFileStatus) {
        // For example, a progress of 42.6 becomes 43 through roundToInt.
        this.avatarUploadEvent.postValue(
            OnAvatarUploadEvent(status.progress.roundToInt(), null, { postAvatarIdle() }))
    }

    /**
     * The disposable parameter only matches the consumer type that doOnSubscribe expects; it is
     * not used.
     */
    private fun postUploadStarted(disposable: Disposable) {
        this.avatarUploadEvent.postValue(OnAvatarUploadEvent(0, null, { postAvatarIdle() }))
    }

    private fun requestAvatarUpload(
        it: String,
        uploadStatus: UploadFileStatus
    ) = onAvatarUpload.setAvatarUrl(uploadStatus.url, it).ignoreElement()

    private fun createProfileUpdate(
        customUserValues: JsonObject,
        avatarUrl: String?,
        onBoardingComplete: Completable,
        account: Account
    ): Completable {
        return accountRepository.updateCustomUserValues(customUserValues)
            .flatMapCompletable { user ->
                completeProfileSetup(
                    avatarUrl,
                    onBoardingComplete,
                    user
                )
            }
    }

    private fun completeProfileSetup(
        avatarUrl: String?,
        onBoardingComplete: Completable,
        account: Account
    ): Completable {
        // A null or blank URL skips the upload. An upload error also skips onboarding completion,
        // because andThen runs only after success.
        val uploadCompletable = if (!avatarUrl.isNullOrBlank()) {
            uploadAvatar(avatarUrl, account.id)
        } else {
            Completable.complete()
        }

        return uploadCompletable
            .andThen(onBoardingComplete)
    }

    private fun uploadAvatar(
        avatarUrl: String,
        userId: String
    ): Completable =
        fileUpload(avatarUrl)
            .doOnSubscribe(::postUploadStarted)
            .doOnNext(::postUploadProgress)
            .takeLast(1)
            .singleOrError()
            .flatMapCompletable { status ->
                requestAvatarUpload(userId, status)
            }
            .doOnComplete(::postAvatarIdle)
            .doOnError(::postAvatarError)

    /**
     * This is reached only through doOnComplete on the onboarding completion call.
     */
    private fun trackProfileSetup() {
        appEvents.logEvent("fb_mobile_complete_profile_setup")
    }
}
