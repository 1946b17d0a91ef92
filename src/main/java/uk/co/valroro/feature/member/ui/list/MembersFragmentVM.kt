package uk.co.valroro.feature.member.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import uk.co.valroro.feature.group.domain.MembersRepository

/**
 * Loads one kind of member list page by page. Membership requests can be approved or declined; a
 * handled request leaves the list.
 */
@HiltViewModel
class MembersFragmentVM @Inject constructor(
    private val membersRepository: MembersRepository
) : ViewModel() {

    data class State(
        val members: List<MemberListEntry> = emptyList(),
        val loading: Boolean = false,
        val nextPage: String? = null,
        val error: Boolean = false,
    )

    private val disposables = CompositeDisposable()
    private val state = MutableLiveData(State())
    private var id: String? = null
    private var type: MembersFragment.MembersType = MembersFragment.MembersType.GROUP

    fun state(): LiveData<State> = state

    fun load(id: String?, type: MembersFragment.MembersType) {
        this.id = id
        this.type = type
        disposables.clear()
        fetch(firstPage(), append = false)
    }

    fun refresh() = load(id, type)

    fun loadMore() {
        val current = state.value ?: return
        val nextPage = current.nextPage ?: return
        if (current.loading) return
        val source = when (type) {
            MembersFragment.MembersType.REQUESTS -> membersRepository.getNextGroupMembershipPage(nextPage).map(::requestsPage)
            else -> membersRepository.getNextGroupMembers(nextPage).map(::membersPage)
        }
        fetch(source, append = true)
    }

    fun approve(entry: MemberListEntry) = handleRequest(entry) { group, user -> membersRepository.approveMembershipRequest(group, user) }

    fun decline(entry: MemberListEntry) = handleRequest(entry) { group, user -> membersRepository.declineMembershipRequest(group, user) }

    private fun handleRequest(entry: MemberListEntry, call: (String, String) -> Completable) {
        val groupKey = id ?: return
        call(groupKey, entry.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { state.value = state.value?.let { it.copy(members = it.members - entry) } },
                onError = { Timber.e(it, "Membership request not handled") }
            )
            .addTo(disposables)
    }

    private fun firstPage(): Single<ListWithNextPage<MemberListEntry>> {
        val id = id.orEmpty()
        return when (type) {
            MembersFragment.MembersType.GROUP -> membersRepository.getGroupMembers(id).map(::membersPage)
            MembersFragment.MembersType.GROUP_ADMINS -> membersRepository.getGroupAdminMembers(id).map(::membersPage)
            MembersFragment.MembersType.GROUP_NEW -> membersRepository.getGroupNewMembers(id).map(::membersPage)
            MembersFragment.MembersType.APP_NEW -> membersRepository.getAppNewMembers().map(::membersPage)
            MembersFragment.MembersType.REQUESTS -> membersRepository.getMembershipRequest(id).map(::requestsPage)
            MembersFragment.MembersType.LIKES -> membersRepository.getPostLikedMembers(id).map(::membersPage)
            MembersFragment.MembersType.EVENT -> membersRepository.getEventMembers(id).map(::membersPage)
        }
    }

    private fun membersPage(page: ListWithNextPage<uk.co.valroro.feature.account.domain.Friend>) =
        ListWithNextPage(nextPage = page.nextPage, data = page.data.map { MemberListEntry(it.id, it.displayName, false) })

    private fun requestsPage(page: ListWithNextPage<uk.co.valroro.feature.group.domain.GroupMembershipRequest>) =
        ListWithNextPage(nextPage = page.nextPage, data = page.data.map { MemberListEntry(it.requestingUser.id, it.requestingUser.displayName, true) })

    private fun fetch(source: Single<ListWithNextPage<MemberListEntry>>, append: Boolean) {
        state.value = (state.value ?: State()).copy(loading = true, error = false)
        source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { page ->
                    val previous = if (append) state.value?.members.orEmpty() else emptyList()
                    state.value = State(members = previous + page.data, nextPage = page.nextPage)
                },
                onError = { error ->
                    Timber.e(error, "Members failed to load")
                    state.value = (state.value ?: State()).copy(loading = false, error = true)
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

/** One row of the members list; request rows offer approve and decline. */
data class MemberListEntry(val id: String, val name: String, val isRequest: Boolean)
