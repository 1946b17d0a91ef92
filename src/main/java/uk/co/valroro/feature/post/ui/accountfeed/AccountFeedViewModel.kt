/*
 * Backs an account feed screen by loading an account from ObserveAccount, its badges and custom
 * profile fields, a paged wall of that account's posts, the account's posts still being processed,
 * and avatar uploads. Results from Rx streams and the pager are pushed into LiveData fields with
 * postValue, so the UI only observes fields. Each account emission posts to accountData, starts a
 * badge fetch, feeds the custom-field zip and, through switchMap, rebuilds the pager.
 * Account-bound subscriptions live in accountDisposables so a reload can drop them, while badge,
 * processing-post and upload subscriptions stay in disposables until onCleared.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlin.math.roundToInt
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.account.domain.BadgesResponse
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.account.domain.onboarding.OnAvatarUpload
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.clearInMemoryCache
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.create.ProcessingPosts
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource
import uk.co.valroro.feature.post.ui.widgets.account.WidgetCustomField
import uk.co.valroro.feature.upload.domain.FileUpload
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.resources.R

@HiltViewModel
class AccountFeedViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getConfiguration: GetConfiguration,
    private val accountRepository: AccountRepository,
    private val observeAccount: ObserveAccount,
    private val fileUpload: FileUpload,
    private val onAvatarUpload: OnAvatarUpload,
    private val application: Application,
    private val widgetCustomFieldFactory: WidgetCustomField.Factory,
    private val getPosts: GetPosts,
    private val wallItemFactory: WallItem.Factory,
    private val processingPosts: ProcessingPosts
) : ViewModel(),
    MessagePipe.Holder {

    /**
     * SavedStateHandle key whose string selects which badge, if any, is shown once badges arrive.
     */
    private companion object {
        private const val BADGE_KEY = "badge"
    }

    /**
     * After the UI shows a badge it invokes onBadgeShown, which posts an empty OnShowBadge so the
     * same badge is not shown again.
     */
    val badgeToShow = MutableLiveData<OnShowBadge>()
    override val messagePipe: MessagePipe = MessagePipe.create()

    val imageUpload = MutableLiveData<OnImageUpload>()
    val accountData = MutableLiveData<Account>()
    val customFieldData = MutableLiveData<WidgetCustomField.Data>()
    val badges = MutableLiveData<List<Badge>>()
    val hasCustomFields = MutableLiveData<Boolean>()

    /**
     * Cleared only in onCleared, so subscriptions added here accumulate across account reloads.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared at the start of every loadAccount, so a reload never leaves the previous account and
     * custom-field streams running.
     */
    private val accountDisposables = CompositeDisposable()

    /**
     * Pages of 10 posts with no placeholders; Pager calls the factory lambda again for each new
     * paging source, for example after an invalidation.
     */
    private fun pagerFor(account: Account) = Pager(
        PagingConfig(pageSize = 10, enablePlaceholders = false)
    ) {
        wallPagingSource(account)
    }

    private fun wallPagingSource(account: Account) = WallPostPagingSource(
        getPosts = getPosts,
        wallType = WallType.Account(account.id),
        wallItemFactory = wallItemFactory,
        messagePipe = messagePipe.message
    )

    /**
     * Caching in this ViewModel's scope keeps loaded pages across UI re-subscription, such as a
     * configuration change.
     */
    private fun liveDataFor(account: Account) = pagerFor(account).liveData
        .cachedIn(this)

    /**
     * Every accountData value, even an equal account posted by refreshCachedAccount, builds a new
     * pager, so paging restarts from the first page.
     */
    val pagingData = accountData.switchMap { liveDataFor(it) }

    val processingPostsData = MutableLiveData<List<WallItem>>()

    /**
     * Until the first account is posted, accountData.value is null and ownPosts compares authors
     * against null.
     */
    init {
        loadAccount()
        observeProcessingPosts()
    }

    private fun badgeKey() = savedStateHandle.get<String>(BADGE_KEY)

    private fun loadAccount() {
        accountDisposables.clear()
        // A BehaviorSubject replays its latest account, so loadUserFields still receives it when
        // it subscribes only after the custom fields request succeeds.
        val accountSubject = BehaviorSubject.create<Account>()
        observeAccount()
            .doOnNext { accountSubject.onNext(it) }
            .subscribeBy(
                onError = {
                    Timber.e(it, "loadAccount()")
                    messagePipe.showMessage(application.getString(R.string.error_loading_data))
                },
                onNext = {
                    accountData.postValue(it)
                    loadBadges(it.id)
                }
            ).addTo(accountDisposables)

        loadUserFields(accountSubject)
    }

    private fun loadBadges(accountId: String) {
        // Each account emission starts another fetch, and these go to disposables, which a reload
        // does not clear.
        accountRepository.fetchBadges(accountId)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = ::onBadgesLoaded
            )
            .addTo(disposables)
    }

    private fun onBadgesLoaded(value: BadgesResponse) {
        badges.postValue(value.badges)
        showFirstBadge(value.badges)
    }

    private fun showFirstBadge(badges: List<Badge>) {
        // The match ignores case, so a saved key "gold" matches a keyValue "GOLD"; a null keyValue
        // or missing key matches nothing, and only the first match is shown.
        badges.firstOrNull { it.keyValue?.equals(badgeKey(), ignoreCase = true) == true }?.let {
            badgeToShow.postValue(OnShowBadge(it) { badgeToShow.postValue(OnShowBadge()) })
        }
    }

    private fun loadUserFields(observable: Observable<Account>) {
        // hasCustomFields is posted as soon as the fields load, before any account or
        // configuration is combined.
        accountRepository.fetchCustomUserFields()
            .doOnSuccess { hasCustomFields.postValue(it.isNotEmpty()) }
            .flatMapObservable { userFields ->
                getConfiguration()
                    .map(Configuration::socialIcons)
                    .let { socialIcons ->
                        Observable.zip(
                            observable,
                            socialIcons
                        ) { account, urls ->
                            widgetCustomFieldFactory.create(
                                userData = userFields,
                                accountCustomFields = account.customFields,
                                socialIcons = urls
                            )
                        }
                    }
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "loadUserFields()")
                    messagePipe.showMessage(application.getString(R.string.error_loading_data))
                },
                onNext = { customFieldData.postValue(it) }
            )
            .addTo(accountDisposables)
    }

    private fun observeProcessingPosts() {
        processingPosts.observePosts()
            .map(::ownPosts)
            .subscribeBy(
                onError = { Timber.w(it, "Error while observing processing posts") },
                onNext = { processingPostsData.postValue(it) }
            )
            .addTo(disposables)
    }

    /**
     * With account id "a1", processing posts by "a1" and "b2" yield one WallItem; author ids are
     * matched against accountData at each emission.
     */
    private fun ownPosts(data: List<Post>) = data
        .filter { it.getAuthor()?.id == accountData.value?.id }
        .map { wallItemFactory.create(it, messagePipe.message) }

    /**
     * Turns the final upload status into the avatar update, or into an error when the upload did
     * not complete.
     */
    private fun avatarUploadCompletable(account: Account, uploadStatus: UploadFileStatus): Completable {
        if (uploadStatus.isCompleted) {
            // The upload has finished, so let's set the url as the new avatar
            return onAvatarUpload.setAvatarUrl(uploadStatus.url, account.id).ignoreElement()
        }

        // The upload did not complete, let's report an error
        val state = uploadStatus.state
        val uploadError = application.getString(R.string.error_upload_failed).let(::IllegalStateException)
        // The Failed state's own error is preferred; any other unfinished state fails with the
        // generic upload-failed message.
        val exception = (state as? UploadFileStatus.State.Failed)?.error ?: uploadError
        return Completable.error(exception)
    }

    fun refreshAccount(
    ) {
        // Each call replaces the previous account subscriptions with fresh ones. The rest are
        // released only in onCleared.
        loadAccount()
    }

    /**
     * Publishes the last account cached by the repository, if any.
     */
    fun refreshCachedAccount() {
        accountRepository.cachedAccount?.let(accountData::postValue)
    }

    /**
     * With no cached account the call does nothing and posts no upload state.
     */
    fun uploadAvatar(selectedImage: DocumentFile) {
        // We get the current account from the AccountRepository cache
        val account = accountRepository.cachedAccount ?: return

        fileUpload(selectedImage.uri.toString())
            .doOnSubscribe { imageUpload.postValue(OnImageUpload(progress = 0)) }
            .doOnNext { imageUpload.postValue(OnImageUpload(progress = it.progress.roundToInt())) }
            .takeLast(1)
            .singleOrError()
            .flatMapCompletable { avatarUploadCompletable(account, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    imageUpload.postValue(
                        OnImageUpload(
                            error = it,
                            onError = { imageUpload.postValue(OnImageUpload()) }
                        )
                    )
                },
                onComplete = {
                    imageUpload.postValue(OnImageUpload())
                    observeAccount.clearInMemoryCache()
                    loadAccount()
                }
            )
            .addTo(disposables)
    }

    /**
     * Disposes both groups so no stream posts to LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        accountDisposables.clear()
    }

    /**
     * Progress set means uploading, error set means failed with onError resetting to idle, and all
     * fields null means idle.
     */
    data class OnImageUpload(
        val progress: Int? = null,
        val error: Throwable? = null,
        val onError: (() -> Unit)? = null
    )

    /**
     * The all-default value, with a null badge, is what onBadgeShown posts to clear the request.
     */
    data class OnShowBadge(
        val badge: Badge? = null,
        val onBadgeShown: (() -> Unit)? = {}
    )


}
