/*
 * Keeps the rows, the next-page token and the error flag in content, and the fetch-in-flight flag
 * in loading, then merges both into the one State the fragment observes. load stores the id and
 * type that refresh and loadMore reuse, so it must be called first. Each load or refresh clears
 * the previous page fetch before starting a new one. Page fetches and approve/decline calls are
 * kept in separate disposable sets, so reloading the list does not cancel an answer still being
 * sent. Each page is mapped into MemberListEntry rows that either replace the list or are appended
 * to it.
 */
package uk.co.valroro.feature.member.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.model.entity.ListWithNextPage
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.group.domain.GroupMembershipRequest
import uk.co.valroro.feature.group.domain.MembersRepository

/**
 * Loads one kind of member list page by page. Membership requests can be approved or declined; a
 * handled request leaves the list. Each page reaches the list through [MembersPageFunction], and
 * the shown state combines the list with the loading flag through [MembersCombineFunction].
 */
@HiltViewModel
class MembersFragmentVM @Inject constructor(
    private val membersRepository: MembersRepository
) : ViewModel() {

    /**
     * members and nextPage describe the last page shown. loading is always overwritten from the
     * loading LiveData when the two are combined, so the value stored in content has no effect.
     */
    data class State(
        val members: List<MemberListEntry> = emptyList(),
        val loading: Boolean = false,
        val nextPage: String? = null,
        val error: Boolean = false,
    )

    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables because load and refresh clear that set; an approve or decline
     * in flight survives a reload.
     */
    private val requestDisposables = CompositeDisposable()
    private val content = MutableLiveData(State())
    private val loading = MutableLiveData(false)
    /**
     * Declared after content and loading because property initializers run in order.
     * MediatorLiveData follows its sources only while it has an active observer, so state.value
     * can be null before the fragment observes it.
     */
    private val state: LiveData<State> = combine(content, loading) { content, loading ->
        (content ?: State()).copy(loading = loading == true)
    }
    /**
     * Stored by load so that refresh and loadMore query the same list.
     */
    private var id: String? = null
    private var type: MembersFragment.MembersType = MembersFragment.MembersType.GROUP

    fun state(): LiveData<State> = state

    fun load(id: String?, type: MembersFragment.MembersType) {
        this.id = id
        this.type = type
        // Clearing disposes any fetch still running, so a late page for a previous id or type
        // can't overwrite the new list.
        disposables.clear()
        fetchFirstPage(refresh = false)
    }

    fun refresh() {
        disposables.clear()
        fetchFirstPage(refresh = true)
    }

    fun loadMore() {
        // Returns when there is no value yet, no next page (the last page was reached) or a fetch
        // in flight. These checks let the fragment call loadMore on every scroll event.
        val current = state.value ?: return
        val nextPage = current.nextPage ?: return
        if (current.loading) return
        // Request lists continue with membership-request pages; every other type continues with
        // group member pages.
        when (type) {
            MembersFragment.MembersType.REQUESTS -> fetch(membersRepository.getNextGroupMembershipPage(nextPage), MembersPageFunction(this, 5))
            else -> fetch(membersRepository.getNextGroupMembers(nextPage), MembersPageFunction(this, 2))
        }
    }

    fun approve(entry: MemberListEntry) = handleRequest(entry) { group, user -> membersRepository.approveMembershipRequest(group, user) }

    fun decline(entry: MemberListEntry) = handleRequest(entry) { group, user -> membersRepository.declineMembershipRequest(group, user) }

    private fun handleRequest(entry: MemberListEntry, call: (String, String) -> Completable) {
        // Without a stored id there is no group to answer for, so nothing is sent.
        val groupKey = id ?: return
        // The row's id is sent as the user. On success the entry is removed by equality: rows [a,
        // b, c] with b approved become [a, c]. If a refresh has replaced the list in the meantime,
        // the equal row in the new list is removed instead.
        call(groupKey, entry.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { content.value = content.value?.let { it.copy(members = it.members - entry) } },
                onError = { Timber.e(it, "Membership request not handled") }
            )
            .addTo(requestDisposables)
    }

    /** A first load shows the page as loaded, a refresh as refreshed; requests and admins have their own handlers. */
    private fun fetchFirstPage(refresh: Boolean) {
        // A null id is passed on as an empty string; APP_NEW does not use it.
        val id = id.orEmpty()
        // One page handler for the plain member types, chosen by whether this is a refresh.
        val members = MembersPageFunction(this, if (refresh) 1 else 0)
        when (type) {
            MembersFragment.MembersType.GROUP -> fetch(membersRepository.getGroupMembers(id), members)
            MembersFragment.MembersType.GROUP_ADMINS -> fetch(membersRepository.getGroupAdminMembers(id), MembersPageFunction(this, 8))
            MembersFragment.MembersType.GROUP_NEW -> fetch(membersRepository.getGroupNewMembers(id), members)
            MembersFragment.MembersType.APP_NEW -> fetch(membersRepository.getAppNewMembers(), members)
            MembersFragment.MembersType.REQUESTS -> fetch(membersRepository.getMembershipRequest(id), MembersPageFunction(this, 3))
            MembersFragment.MembersType.LIKES -> fetch(membersRepository.getPostLikedMembers(id), members)
            MembersFragment.MembersType.EVENT -> fetch(membersRepository.getEventMembers(id), members)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> fetch(source: Single<T>, onPage: MembersPageFunction) {
        // The flag is set when the subscription starts and cleared by doFinally. doFinally runs
        // after success, after error and on disposal, so a fetch cancelled by load or refresh does
        // not leave the spinner on.
        val onLoadingChanged = MembersPageFunction(this, 4) as (Boolean) -> Unit
        // Clears an earlier error so the empty text goes back to the empty wording during the
        // retry.
        content.value = (content.value ?: State()).copy(error = false)
        // The repository call runs on the io scheduler. Results and the loading callbacks reach
        // the LiveData fields on the main thread, which setValue requires.
        source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoadingChanged(true) }
            .doFinally { onLoadingChanged(false) }
            .subscribeBy(
                onSuccess = onPage as (T) -> Unit,
                onError = { error ->
                    Timber.e(error, "Members failed to load")
                    content.value = (content.value ?: State()).copy(error = true)
                }
            )
            .addTo(disposables)
    }

    /** Shows [entries], after the ones shown when [append]. */
    private fun show(entries: List<MemberListEntry>, nextPage: String?, append: Boolean): Any {
        // Example: 20 rows shown plus a page of 20 with append gives 40 rows. Without append, the
        // 20 new rows replace the old ones.
        val previous = if (append) content.value?.members.orEmpty() else emptyList()
        // A fresh State resets error and replaces nextPage, so a page with a null next page ends
        // paging.
        content.value = State(members = previous + entries, nextPage = nextPage)
        return Unit
    }

    override fun onCleared() {
        // Clears both sets, so no callback writes to the LiveData fields after the view model is
        // gone.
        disposables.clear()
        requestDisposables.clear()
        super.onCleared()
    }

    companion object {

        /**
         * Each friend becomes a non-request row with its 96 by 96 avatar version, or no avatar
         * when the friend has no image.
         */
        private fun members(page: ListWithNextPage<Friend>) =
            page.data.map { MemberListEntry(it.id, it.displayName, false, it.image?.versionFor(AVATAR_SIZE, AVATAR_SIZE)?.url) }

        private fun requests(page: ListWithNextPage<GroupMembershipRequest>) = page.data.map {
            val user = it.requestingUser
            // The row id is the requesting user's id, which approve and decline send as the user.
            // The requested group's name becomes the details line.
            MemberListEntry(user.id, user.displayName, true, user.image?.versionFor(AVATAR_SIZE, AVATAR_SIZE)?.url, it.requestingToJoinGroup.name)
        }

        /** Combines the latest values of [first] and [second]; either one changing updates the result. */
        @Suppress("UNCHECKED_CAST")
        private fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> {
            // The result has no value until one source emits; content and loading both start with
            // values, so an observed state emits at once.
            val result = MediatorLiveData<R>()
            result.addSource(first, Observer(MembersCombineFunction(result, combiner, first, second, 0) as (A) -> Unit))
            result.addSource(second, Observer(MembersCombineFunction(result, combiner, first, second, 1) as (B) -> Unit))
            return result
        }

        @JvmStatic
        fun <A, B, R> combineOnFirstSource(result: MediatorLiveData<R>, combiner: (A?, B?) -> R, first: LiveData<A>, second: LiveData<B>, value: A?): Any {
            // Pairs the first source's new value with the second source's current value.
            result.value = combiner(value, second.value)
            return Unit
        }

        @JvmStatic
        fun <A, B, R> combineOnSecondSource(result: MediatorLiveData<R>, combiner: (A?, B?) -> R, first: LiveData<A>, second: LiveData<B>, value: B?): Any {
            // Pairs the first source's current value with the second source's new value.
            result.value = combiner(first.value, value)
            return Unit
        }

        @JvmStatic
        fun onMembersLoaded(viewModel: MembersFragmentVM, page: ListWithNextPage<Friend>): Any = viewModel.show(members(page), page.nextPage, append = false)

        @JvmStatic
        fun onMembersRefreshed(viewModel: MembersFragmentVM, page: ListWithNextPage<Friend>): Any = viewModel.show(members(page), page.nextPage, append = false)

        @JvmStatic
        fun onMoreMembersLoaded(viewModel: MembersFragmentVM, page: ListWithNextPage<Friend>): Any = viewModel.show(members(page), page.nextPage, append = true)

        @JvmStatic
        fun onAdminsLoaded(viewModel: MembersFragmentVM, page: ListWithNextPage<Friend>): Any = viewModel.show(members(page), page.nextPage, append = false)

        /** Invited members are listed as members are; no screen of this app lists invitations yet. */
        @JvmStatic
        fun onInvitesLoaded(viewModel: MembersFragmentVM, page: ListWithNextPage<Friend>): Any = viewModel.show(members(page), page.nextPage, append = false)

        @JvmStatic
        fun onMoreInvitesLoaded(viewModel: MembersFragmentVM, page: ListWithNextPage<Friend>): Any = viewModel.show(members(page), page.nextPage, append = true)

        @JvmStatic
        fun onRequestsLoaded(viewModel: MembersFragmentVM, page: ListWithNextPage<GroupMembershipRequest>): Any = viewModel.show(requests(page), page.nextPage, append = false)

        @JvmStatic
        fun onMoreRequestsLoaded(viewModel: MembersFragmentVM, page: ListWithNextPage<GroupMembershipRequest>): Any = viewModel.show(requests(page), page.nextPage, append = true)

        @JvmStatic
        fun onLoadingChanged(viewModel: MembersFragmentVM, loading: Boolean): Any {
            // Reaches the combined state through its second source.
            viewModel.loading.value = loading
            return Unit
        }

        /**
         * Width and height, in the units versionFor takes, of the avatar version requested for
         * every row.
         */
        private const val AVATAR_SIZE = 96
    }
}

/** One row of the members list; request rows offer approve and decline and name the group asked for. */
data class MemberListEntry(val id: String, val name: String, val isRequest: Boolean, val avatarUrl: String? = null, val details: String? = null)
