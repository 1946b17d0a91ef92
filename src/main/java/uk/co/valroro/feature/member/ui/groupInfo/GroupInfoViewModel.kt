/*
 * Loads a group's info screen in a fixed order: the group, then its admins, then the first page of
 * members, with further member pages appended on demand. Each step's result is handed on through a
 * GroupInfoActionFunction or GroupInfoState built with this view model and a number. The screen
 * state is one immutable State, replaced by a copy on each change. All subscriptions share one
 * CompositeDisposable, which fetchGroup clears so that a new load or refresh cancels anything
 * still running.
 */
package uk.co.valroro.feature.member.ui.groupInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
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
import uk.co.valroro.feature.group.domain.FriendsWithTotalCount
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.MembersRepository

/**
 * The info page of one group: the group itself, its admins and its members, the members loaded
 * page by page. The group key comes from the screen's arguments. The group reaches the page
 * through [GroupInfoActionFunction], each page of members through [GroupInfoState].
 */
@HiltViewModel
class GroupInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getGroup: GetGroup,
    private val membersRepository: MembersRepository
) : ViewModel() {

    /**
     * A snapshot of everything the screen shows; each change writes a new copy. A null nextPage
     * means there is no further member page.
     */
    data class State(
        val group: Group? = null,
        val admins: List<Friend> = emptyList(),
        val members: List<Friend> = emptyList(),
        val nextPage: String? = null,
        val loading: Boolean = false,
        val error: Boolean = false,
    )

    /**
     * Read once at construction; without the key passed by GroupInfoFragment.argsFor, the view
     * model cannot be created.
     */
    val groupKey: String = savedStateHandle.get<String>(KEY_GROUP)
        ?: throw IllegalStateException("make sure you start fragment with $KEY_GROUP")

    private val disposables = CompositeDisposable()
    private val state = MutableLiveData(State())

    fun state(): LiveData<State> = state

    /** Loads the group, then its admins and the first page of its members. */
    fun load() = fetchGroup(GroupInfoActionFunction(this, 3))

    /**
     * The same chain as load, differing only in the number passed to GroupInfoActionFunction.
     */
    fun refresh() = fetchGroup(GroupInfoActionFunction(this, 5))

    /**
     * Appends the next page of members; does nothing while a load runs or once the last page is in.
     */
    fun loadMore() {
        val current = state.value ?: return
        val nextPage = current.nextPage ?: return
        val group = current.group ?: return
        // The loading check keeps repeated scroll events from requesting the same page twice.
        if (current.loading) return
        // Set before the request, so the guard above holds until the page's result clears it.
        state.value = current.copy(loading = true, error = false)
        fetchMembers(membersRepository.getNextGroupMembers(nextPage), GroupInfoState(this, group.name, 2), group)
    }

    /**
     * Casts to function types are checked at runtime only against the function interface, not its
     * parameter types, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchGroup(onGroup: GroupInfoActionFunction) {
        disposables.clear()
        // Keeps the current group and lists on screen while reloading; only the flags change.
        state.value = (state.value ?: State()).copy(loading = true, error = false)
        getGroup.fetchGroup(groupKey).toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = onGroup as (Group) -> Unit, onError = GroupInfoActionFunction(this, 4) as (Throwable) -> Unit)
            .addTo(disposables)
    }

    /** Shows [group] and loads its admins, as a first load or a refresh. */
    @Suppress("UNCHECKED_CAST")
    private fun showGroup(group: Group, refresh: Boolean): Any {
        // The group is stored before the admins request starts, and showAdmins relies on it to go
        // on to the members.
        state.value = (state.value ?: State()).copy(group = group)
        membersRepository.getGroupAdminMembers(groupKey)
            .map { MemberGroup(it.data, it.data.size) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = GroupInfoActionFunction(this, if (refresh) 1 else 0) as (MemberGroup) -> Unit,
                onError = GroupInfoActionFunction(this, 4) as (Throwable) -> Unit
            )
            .addTo(disposables)
        return Unit
    }

    /** Hands a page of [group]'s members, with the group's member count, to [onPage]; keeps the next page's address. */
    @Suppress("UNCHECKED_CAST")
    private fun fetchMembers(source: Single<ListWithNextPage<Friend>>, onPage: GroupInfoState, group: Group) {
        // The map runs after observeOn, so the next page token is written on the main thread, as
        // LiveData setValue requires, before the page is handed on. A null token ends paging.
        source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { page ->
                state.value = (state.value ?: State()).copy(nextPage = page.nextPage)
                // The total is the member count of the group loaded in this chain, not the length
                // of the page.
                FriendsWithTotalCount(group.memberCount, page.data)
            }
            .subscribeBy(onSuccess = onPage as (FriendsWithTotalCount) -> Unit, onError = GroupInfoActionFunction(this, 4) as (Throwable) -> Unit)
            .addTo(disposables)
    }

    /** Shows the [admins], then loads the first page of members below them. */
    private fun showAdmins(admins: MemberGroup, refresh: Boolean): Any {
        val current = (state.value ?: State()).copy(admins = admins.members)
        state.value = current
        // Without a group the chain stops here and no members are requested.
        val group = current.group ?: return Unit
        fetchMembers(membersRepository.getGroupMembers(groupKey), GroupInfoState(this, group.name, if (refresh) 1 else 0), group)
        return Unit
    }

    /** Shows [friends] after the members shown when [append], through [onMemberGroupReceived]. */
    private fun showMembers(groupName: String, friends: FriendsWithTotalCount, append: Boolean): Any {
        Timber.d("%d members of %s", friends.totalCount, groupName)
        // Appending keeps the rows shown so far, so 20 shown plus a page of 20 gives 40; otherwise
        // the page replaces them.
        val previous = if (append) state.value?.members.orEmpty() else emptyList()
        GroupInfoActionFunction(this, 2).invoke(MemberGroup(previous + friends.friends, friends.totalCount))
        return Unit
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val KEY_GROUP = "groupKey"

        /**
         * The companion functions take the view model explicitly and are JvmStatic, so they can be
         * called as static methods; each returns Unit as Any.
         */
        @JvmStatic
        fun onGroupLoaded(viewModel: GroupInfoViewModel, group: Group): Any = viewModel.showGroup(group, refresh = false)

        @JvmStatic
        fun onGroupUpdated(viewModel: GroupInfoViewModel, group: Group): Any = viewModel.showGroup(group, refresh = true)

        @JvmStatic
        fun onGroupLoadFailed(viewModel: GroupInfoViewModel, error: Throwable): Any {
            Timber.e(error, "Group info failed to load")
            // Stops loading and flags the error, keeping whatever group and lists are already
            // shown.
            viewModel.state.value = (viewModel.state.value ?: State()).copy(loading = false, error = true)
            return Unit
        }

        @JvmStatic
        fun onMemberGroupLoaded(viewModel: GroupInfoViewModel, admins: MemberGroup): Any = viewModel.showAdmins(admins, refresh = false)

        @JvmStatic
        fun onMemberGroupUpdated(viewModel: GroupInfoViewModel, admins: MemberGroup): Any = viewModel.showAdmins(admins, refresh = true)

        /** The members to show, all pages so far; the page stops loading. */
        @JvmStatic
        fun onMemberGroupReceived(viewModel: GroupInfoViewModel, members: MemberGroup): Any {
            // Replaces the member list and clears loading, leaving the error flag and the next
            // page as they are.
            viewModel.state.value = (viewModel.state.value ?: State()).copy(members = members.members, loading = false)
            return Unit
        }

        @JvmStatic
        fun onFriendsLoaded(viewModel: GroupInfoViewModel, groupName: String, friends: FriendsWithTotalCount): Any =
            viewModel.showMembers(groupName, friends, append = false)

        @JvmStatic
        fun onFriendsRefreshed(viewModel: GroupInfoViewModel, groupName: String, friends: FriendsWithTotalCount): Any =
            viewModel.showMembers(groupName, friends, append = false)

        @JvmStatic
        fun onMoreFriendsLoaded(viewModel: GroupInfoViewModel, groupName: String, friends: FriendsWithTotalCount): Any =
            viewModel.showMembers(groupName, friends, append = true)
    }
}
