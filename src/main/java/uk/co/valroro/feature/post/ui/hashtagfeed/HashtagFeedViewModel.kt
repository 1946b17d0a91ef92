/*
 * Backs a hashtag feed screen: it reads the hashtag from saved state, exposes a paged LiveData of
 * wall posts cached in the view model's scope, and drives a follow/unfollow button. At creation it
 * loads the followed hashtags once to set buttonState. Later followOrUnfollow calls publish their
 * outcome in followState, whose onConsume callback resets it to an empty OnFollow. All Rx
 * subscriptions go into one CompositeDisposable that onCleared clears.
 */
package uk.co.valroro.feature.post.ui.hashtagfeed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import uk.co.valroro.feature.hashtag.data.HashtagApi
import uk.co.valroro.feature.hashtag.domain.FollowHashTag
import uk.co.valroro.feature.hashtag.domain.HashtagFilter
import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.feature.hashtag.domain.SearchHashtags
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.wallfeed.FollowUnfollowButton
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource

@HiltViewModel
class HashtagFeedViewModel @Inject constructor(
    private val stateHandle: SavedStateHandle,
    private val searchHashtags: SearchHashtags,
    private val followHashTag: FollowHashTag,
    private val getPosts: GetPosts,
    private val wallItemFactory: WallItem.Factory
) : ViewModel(), MessagePipe.Holder {

    /**
     * Read from the handle on every access, so a missing key throws IllegalArgumentException at
     * whichever read comes first, not necessarily at construction.
     */
    val hashtag: String
        get() = stateHandle[ARG_HASHTAG]
            ?: throw IllegalArgumentException("hashtag key is required")

    private val disposables = CompositeDisposable()
    /**
     * Holds a failure when loading the followed list errors, so the screen can tell a failed load
     * from either button mode.
     */
    val buttonState = MutableLiveData<Result<FollowUnfollowButton>>()
    val followState = MutableLiveData<OnFollow>()

    override val messagePipe = MessagePipe.create()

    /**
     * Property initialisers run in declaration order. messagePipe must stay above this line
     * because createPager reads it, and disposables must stay above the init block that adds to
     * it.
     */
    val pagingData: LiveData<PagingData<WallItem>> = createPager().liveData.cachedIn(this)

    init {
        observeFollowedHashtags()
    }

    private fun observeFollowedHashtags() {
        searchHashtags(HashtagFilter.FOLLOWED, "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ::onFollowedHashtagsLoaded,
                onError = ::onButtonStateError
            )
            .addTo(disposables)
    }

    private fun onFollowedHashtagsLoaded(list: List<HashtagItem>) {
        // The match ignores case, so a followed "Kotlin" with hashtag "kotlin" gives UNFOLLOW
        // mode; an empty list gives FOLLOW.
        val isFollowed = list.any { it.text.equals(hashtag, ignoreCase = true) }
        val mode = if (isFollowed) FollowUnfollowButton.Mode.UNFOLLOW else FollowUnfollowButton.Mode.FOLLOW
        buttonState.value = Result.success(FollowUnfollowButton(mode, hashtag))
    }

    private fun onButtonStateError(throwable: Throwable) {
        buttonState.value = Result.failure(throwable)
    }

    private fun createPager(): Pager<String, WallItem> {
        val message = messagePipe.message
        // The message is read once above and shared by every source. The factory lambda runs each
        // time the pager needs a fresh source, for instance after invalidation, and reads hashtag
        // again each time.
        return Pager(PagingConfig(10, 58)) {
            WallPostPagingSource(getPosts, WallType.Hashtag(hashtag), wallItemFactory, message)
        }
    }

    /**
     * Disposes pending subscriptions so their callbacks no longer set LiveData after the view
     * model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Builds the API from the injected retrofit on every call, and completion is observed on the
     * main thread so followState is set there. The hashTag argument is used as given and is not
     * compared with the hashtag property.
     */
    fun followOrUnfollow(hashTag: String, follow: Boolean) {
        val single = if (follow)
            followHashTag.retrofit.get().create(HashtagApi::class.java).followHashTag(hashTag, "")
        else
            followHashTag.retrofit.get().create(HashtagApi::class.java).unfollowHashTag(hashTag)

        single.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onComplete = { onFollowSuccess(follow) },
            onError = { onFollowError(follow, it) }
        ).addTo(disposables)
    }

    private fun onFollowSuccess(followed: Boolean) {
        followState.value = OnFollow(
            followed = followed,
            onConsume = ::clearFollowStateOnComplete
        )
    }

    /**
     * Observers tell a failure from a success by the non-null throwable.
     */
    private fun onFollowError(followed: Boolean, throwable: Throwable) {
        followState.value = OnFollow(

            /**
             * If followed is true it was a Follow action, else UnFollow,
             * so on error the value is inverted
             */
            followed = !followed,
            throwable = throwable,
            onConsume = ::clearFollowState
        )
    }

    /**
     * An OnFollow with every field null acts as the cleared state. LiveData hands its latest value
     * to new observers, so calling onConsume after handling keeps a result from being shown again.
     */
    data class OnFollow(
        val followed: Boolean? = null,
        val throwable: Throwable? = null,
        val onConsume: (() -> Unit)? = null
    )

    companion object {
        /**
         * Key under which the hashtag must be present in the saved state read by the hashtag
         * getter.
         */
        const val ARG_HASHTAG: String = "ARG_HASHTAG"
    }

    private fun clearFollowStateOnComplete() {
        followState.value = OnFollow()
    }

    private fun clearFollowState() {
        followState.value = OnFollow()
    }

}
