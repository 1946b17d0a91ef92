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
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.MembersRepository

/**
 * The info page of one group: the group itself, its admins and its members, the members loaded
 * page by page. The group key comes from the screen's arguments.
 */
@HiltViewModel
class GroupInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getGroup: GetGroup,
    private val membersRepository: MembersRepository
) : ViewModel() {

    data class State(
        val group: Group? = null,
        val admins: List<Friend> = emptyList(),
        val members: List<Friend> = emptyList(),
        val nextPage: String? = null,
        val loading: Boolean = false,
        val error: Boolean = false,
    )

    val groupKey: String = savedStateHandle.get<String>(KEY_GROUP)
        ?: throw IllegalStateException("make sure you start fragment with $KEY_GROUP")

    private val disposables = CompositeDisposable()
    private val state = MutableLiveData(State())

    fun state(): LiveData<State> = state

    /**
     * Loads the group, its admins and the first page of its members together; the page shows
     * nothing until all three are in.
     */
    fun load() {
        disposables.clear()
        state.value = (state.value ?: State()).copy(loading = true, error = false)
        Single.zip(
            getGroup.fetchGroup(groupKey).map { listOf(it) }.toSingle(emptyList()),
            membersRepository.getGroupAdminMembers(groupKey),
            membersRepository.getGroupMembers(groupKey)
        ) { group: List<Group>, admins: ListWithNextPage<Friend>, members: ListWithNextPage<Friend> ->
            State(group = group.firstOrNull(), admins = admins.data, members = members.data, nextPage = members.nextPage)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { state.value = it },
                onError = ::onLoadFailed
            )
            .addTo(disposables)
    }

    fun refresh() = load()

    /**
     * Appends the next page of members; does nothing while a load runs or once the last page is in.
     */
    fun loadMore() {
        val current = state.value ?: return
        val nextPage = current.nextPage ?: return
        if (current.loading) return
        state.value = current.copy(loading = true, error = false)
        membersRepository.getNextGroupMembers(nextPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { page ->
                    val previous = state.value ?: current
                    state.value = previous.copy(members = previous.members + page.data, nextPage = page.nextPage, loading = false)
                },
                onError = ::onLoadFailed
            )
            .addTo(disposables)
    }

    private fun onLoadFailed(error: Throwable) {
        Timber.e(error, "Group info failed to load")
        state.value = (state.value ?: State()).copy(loading = false, error = true)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val KEY_GROUP = "groupKey"
    }
}
