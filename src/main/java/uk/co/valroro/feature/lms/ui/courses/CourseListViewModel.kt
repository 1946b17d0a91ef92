/*
 * Backs a course screen with two independently paged lists, one for enrolled and one for completed
 * courses, plus tab titles that show each list's total count. Each Pager builds RxPagingSources
 * that fetch the first page by course type and later pages by the key from the previous page, and
 * every loaded page also pushes its pagination meta into that type's relay. The two relays are
 * combined, so the titles are rebuilt whenever either count changes, but only once both lists have
 * loaded a page. Refresh events and the selected course type are exposed separately, with the type
 * kept in SavedStateHandle.
 */
package uk.co.valroro.feature.lms.ui.courses

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.paging.rxjava2.RxPagingSource
import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.feature.lms.data.GetCourses
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.setEvent
import uk.co.valroro.lib.pagination.domain.PaginationMeta
import uk.co.valroro.lib.resources.R
import javax.inject.Inject

@HiltViewModel
class CourseListViewModel @Inject constructor(
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val getCourses: GetCourses
) : ViewModel(), CourseTypeDataHolder {

    companion object {
        const val COURSES_TYPE_KEY = "courses_type"
    }

    /**
     * Backed by SavedStateHandle, so it emits whatever setCourseType stores under COURSES_TYPE_KEY
     * and is restored along with the saved state.
     */
    private val courseTypeLive: LiveData<CourseType> =
        savedStateHandle.getLiveData(COURSES_TYPE_KEY)
    private val tabTitles = MutableLiveData<Map<CourseType, CharSequence>>()
    private var currentCourseType: CourseType = CourseType.ENROLLED

    private val enrolledRefreshEvent = MutableLiveData<SingleUseEvent<Unit>>()
    /**
     * cachedIn ties the paging stream to this ViewModel, so a new observer, for example after a
     * configuration change, gets the pages already loaded instead of starting over.
     */
    private val enrolledPagingData = createPager(CourseType.ENROLLED).liveData.cachedIn(this@CourseListViewModel)

    private val completedRefreshEvent = MutableLiveData<SingleUseEvent<Unit>>()
    private val completedPagingData = createPager(CourseType.COMPLETED).liveData.cachedIn(this@CourseListViewModel)

    /**
     * One BehaviorRelay per type holds the latest meta, so combineLatest can pair it with the
     * other type's most recent meta.
     */
    private val metaRelays = mapOf(
        CourseType.ENROLLED to BehaviorRelay.create<PaginationMeta>(),
        CourseType.COMPLETED to BehaviorRelay.create<PaginationMeta>()
    )

    /**
     * combineLatest emits nothing until both relays have a value, so no titles are posted before
     * both lists' first pages load; the subscription is disposed in onCleared.
     */
    private var disposable = Observables.combineLatest(
        metaRelays.getValue(CourseType.ENROLLED),
        metaRelays.getValue(CourseType.COMPLETED)
    ).subscribeBy(
        onNext = { updateTabTitles(it) },
        onError = { Timber.e(it, "Error while handling pagination meta") }
    )

    fun getTabTitles(): MutableLiveData<Map<CourseType, CharSequence>> {
        return tabTitles
    }

    private fun newPagingSource(courseType: CourseType): PagingSource<String, Course> =
        object : RxPagingSource<String, Course>() {
            override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, Course>> {
                // A null key means the initial load or a refresh, since getRefreshKey returns
                // null, so the first page is fetched by type; otherwise the key is the next page
                // URL that the previous page returned.
                val single = if (params.key == null) {
                    getCourses.getCoursesByType(courseType)
                } else {
                    getCourses.getNextPage(params.key!!)
                }

                return single
                    .doOnSuccess { page: Course.Page ->
                        metaRelays[courseType]?.accept(page.paginationMeta)
                    }
                    .map<LoadResult<String, Course>> { page: Course.Page ->
                        LoadResult.Page(
                            page.courses,
                            params.key,
                            page.paginationMeta.nextPageUrl
                        )
                    }
                    .onErrorReturn { LoadResult.Error(it) }
            }

            override fun getRefreshKey(state: PagingState<String, Course>): String? = null
        }

    private fun createPager(courseType: CourseType) =
        Pager(PagingConfig(pageSize = 10)) { newPagingSource(courseType) }

    private fun updateTabTitles(pair: Pair<PaginationMeta, PaginationMeta>) {
        val (enrolledMeta, completedMeta) = pair
        // postValue lets this run from the relay subscription on any thread.
        tabTitles.postValue(mapOf(
            CourseType.ENROLLED to formatTabTitle(R.string.enrolled_tab_title, enrolledMeta),
            CourseType.COMPLETED to formatTabTitle(R.string.completed_tab_title, completedMeta)
        ))
    }

    /**
     * For example, if titleRes resolves to "Enrolled" and totalCount is 12, the title is "Enrolled
     * (12)".
     */
    private fun formatTabTitle(@StringRes titleRes: Int, meta: PaginationMeta) =
        application.getString(titleRes) + " (${meta.totalCount})"

    /**
     * Throws IllegalStateException when the screen was started without a course type under
     * COURSES_TYPE_KEY.
     */
    fun getCourseType(): CourseType {
        return savedStateHandle.get<CourseType>(COURSES_TYPE_KEY)
            ?: error("ensure that you are starting the page with $COURSES_TYPE_KEY")
    }

    /**
     * Both lists are signalled, so every page observing its type's event reloads from its first
     * page.
     */
    fun emitRefreshEvents() {
        enrolledRefreshEvent.setEvent(Unit)
        completedRefreshEvent.setEvent(Unit)
    }

    override fun onCleared() {
        disposable.dispose()
    }

    fun setCourseType(value: CourseType) {
        currentCourseType = value

        savedStateHandle[COURSES_TYPE_KEY] = currentCourseType
    }

    override fun getRefreshEvent(courseType: CourseType): LiveData<SingleUseEvent<Unit>> =
        when (courseType) {
            CourseType.ENROLLED -> enrolledRefreshEvent
            CourseType.COMPLETED -> completedRefreshEvent
        }

    override fun getPagingData(courseType: CourseType): LiveData<PagingData<Course>> =
        when (courseType) {
            CourseType.ENROLLED -> enrolledPagingData
            CourseType.COMPLETED -> completedPagingData
        }

    fun getCourseTypeLive(): LiveData<CourseType> = courseTypeLive
}
