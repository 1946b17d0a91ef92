/*
 * Loads a group's wall through GetPosts on an IO thread. Back on the main thread, it publishes
 * every page loaded so far as one list of lists, and VerticalPostFactory builds each inner list
 * from one post. refresh starts from an empty list, while loadMore appends the page named by the
 * last response. The loading flag lets only one request run at a time, and failures go to their
 * own LiveData.
 */
package uk.co.valroro.feature.post.ui.immersive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.SortType
import uk.co.valroro.feature.post.domain.WallType

/**
 * The posts of a group's immersive wall, newest first, one page of [VerticalPost]s a post; the
 * next posts load when the last page is reached. The group is the link's key (or id).
 */
@HiltViewModel
class WallPagerImmersiveVM @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getPosts: GetPosts,
    private val verticalPostFactory: VerticalPostFactory,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val pages = MutableLiveData<List<List<VerticalPost>>>()
    private val error = MutableLiveData<Throwable>()
    /**
     * Null until the first response arrives, and again whenever the server sends no next page URL;
     * loadMore then returns without loading.
     */
    private var nextPage: String? = null
    /**
     * Cleared in both callbacks, so a failed request does not block the next refresh or loadMore.
     */
    private var loading = false

    fun getPages(): LiveData<List<List<VerticalPost>>> = pages
    fun getError(): LiveData<Throwable> = error

    init {
        refresh()
    }

    /**
     * requireNotNull throws when the saved state has no group key. A refresh that arrives while a
     * load runs is dropped by the guard in load.
     */
    fun refresh() = load(WallType.Group(requireNotNull(savedStateHandle.get<String>(GROUP_KEY_ARG)), SortType.RECENT), emptyList())

    /** Does nothing while a load runs or after the last page. */
    fun loadMore() {
        val next = nextPage ?: return
        load(WallType.Next(next), pages.value.orEmpty())
    }

    private fun load(type: WallType, loaded: List<List<VerticalPost>>) {
        if (loading) return
        loading = true
        // On success, pages.value is replaced by the loaded pages plus the new posts. For example,
        // with 10 posts loaded and 5 new ones the list holds 15. A refresh passes an empty list,
        // so it starts over.
        getPosts(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { page ->
                    loading = false
                    nextPage = page.meta.nextPageUrl
                    pages.value = loaded + page.data.map(verticalPostFactory::createVerticalPosts)
                },
                onError = {
                    loading = false
                    error.value = it
                },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposing the running request keeps its callbacks from writing the LiveData after the
        // view model is gone.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        const val GROUP_KEY_ARG = "ARG_GROUP_KEY"
    }
}
