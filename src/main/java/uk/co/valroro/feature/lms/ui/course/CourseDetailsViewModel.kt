/*
 * Backs a course details screen: on creation it fetches the course by the id held in saved state,
 * adds enrolled and completed member pages when the course allows them, and publishes the result
 * as a success or failure Result. Lessons come from a separate pager cached in the ViewModel
 * scope. Page loads, restarts, enrollment changes and in-app purchases share one disposable, so
 * starting one cancels whatever was running. After an enrollment change or restart completes, the
 * scroll position is reset to 0, the page reloads and a one-shot update event is posted. Tab and
 * scroll choices live in saved state so they survive process death.
 */
package uk.co.valroro.feature.lms.ui.course

import android.app.Activity
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlin.Result
import uk.co.valroro.feature.lms.data.GetCourse
import uk.co.valroro.feature.lms.data.GetCourseMembers
import uk.co.valroro.feature.lms.data.GetLessons
import uk.co.valroro.feature.lms.data.RestartCourse
import uk.co.valroro.feature.lms.data.ToggleCourseEnrollment
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.lms.domain.MembersPage
import uk.co.valroro.feature.purchase.domain.PurchaseInAppItem
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.postEvent
import uk.co.valroro.lib.billingclient.BillingError
import uk.co.valroro.lib.pagination.IndexedBasedPaging

@HiltViewModel
internal class CourseDetailsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getCourse: GetCourse,
    private val getLessons: GetLessons,
    private val toggleCourseEnrollment: ToggleCourseEnrollment,
    private val restartCourse: RestartCourse,
    private val getCourseMembers: GetCourseMembers,
    private val purchaseInAppItem: PurchaseInAppItem,
) : ViewModel() {

    /**
     * Starts already disposed so the first dispose() call is harmless; it holds at most one live
     * subscription at a time.
     */
    private var disposable: Disposable = Disposables.disposed()

    private val pageResult = MutableLiveData<Result<CoursePage>>()
    private val updateEvent = MutableLiveData<SingleUseEvent<Unit>>()

    /**
     * getPager reads courseId, so constructing the ViewModel throws IllegalStateException when the
     * saved state has no id.
     */
    private val lessons = getPager().let {
        it.liveData.cachedIn(this)
    }

    private val purchaseResultLive = MutableLiveData<OnPurchaseResult>()
    val purchaseResultFlow: LiveData<OnPurchaseResult> get() = purchaseResultLive

    @IdRes
    private var bodyTab: Int? = null

    /**
     * The getter reads only the saved state, so the value survives process death; when nothing was
     * stored it yields NO_SCROLL.
     */
    var scrollTo: Int = NO_SCROLL
        get() = savedStateHandle.get<Int>(KEY_SCROLL_TO) ?: NO_SCROLL
        set(value) {
            field = value
            savedStateHandle.set(KEY_SCROLL_TO, value)
        }

    /**
     * The page starts loading as soon as the ViewModel is created, before any observer attaches.
     */
    init {
        loadPage()
            .subscribePage()
    }

    private fun loadPage(): Single<CoursePage> {
        return getCourse.getCourse(courseId).flatMap {
            preparePage(it)
        }
    }

    private fun preparePage(course: Course): Single<CoursePage> {
        // Members are fetched only when relevant, starting at page index 0; otherwise an empty
        // page stands in so the zip always has two sources.
        val enrolledStudents = when {
            course.isEnrolled -> {
                getCourseMembers.getCourseMembers(courseId, CourseType.ENROLLED, 0)
            }
            else -> Single.just(MembersPage.empty())
        }

        val completedStudents = when {
            course.isCompletionPossible -> {
                getCourseMembers.getCourseMembers(courseId, CourseType.COMPLETED, 0)
            }
            else -> Single.just(MembersPage.empty())
        }

        // The zip order puts the completed page first, so ce is completed and c is enrolled. An
        // enrolled course without completion yields Members(empty, enrolled first page). The
        // Lessons tab is always present.
        return Single.zip(completedStudents, enrolledStudents) { ce, c ->
            val tabs = mutableListOf<CoursePage.Tab>(
                CoursePage.Tab.Lessons,
            )

            if (course.isEnrolled || course.isCompletionPossible) {
                tabs += CoursePage.Tab.Members(ce, c)
            }

            // scrollTo is read when the page is assembled, so a reset to 0 done in doOnComplete
            // reaches the reloaded page.
            CoursePage(course, tabs, scrollTo)
        }
    }

    private fun startInAppPurchase(activity: Activity, inApp: Course.PremiumStatus.InAppPurchase) {
        disposable.dispose()
        // Each emitted purchase is posted to observers, but only the first acknowledged one goes
        // on to toggle enrollment and reload. If the stream ends first, firstOrError fails and
        // onPurchaseError runs.
        disposable = purchaseInAppItem(activity, inApp.productId)
            .doOnNext(::onPurchaseSuccess)
            .filter(::isAcknowledged)
            .take(1)
            .firstOrError()
            .flatMap { purchaseAndLoad() }
            .subscribeBy(onError = ::onPurchaseError, onSuccess = ::postPage)
    }

    private fun onPurchaseError(error: Throwable) {
        // A user cancellation posts nothing; other errors carry an onDismiss that clears the
        // result.
        if (!BillingError.isUserCancelled(error)) {
            val rr = OnPurchaseResult(
                error = error,
                onDismiss = ::onPurchaseReset,
            )
            purchaseResultLive.postValue(rr)
        }
    }

    private fun onPurchaseReset() {
        purchaseResultLive.postValue(OnPurchaseResult())
    }

    private fun onPurchaseSuccess(purchase: PurchasedItem<String>) {
        purchaseResultLive.postValue(OnPurchaseResult(purchase = purchase))
    }

    private fun isAcknowledged(purchase: PurchasedItem<String>): Boolean {
        // Other statuses are still reported through onPurchaseSuccess but do not trigger
        // enrollment.
        val result = purchase.status == PurchasedItem.Status.GOOGLE_ACKNOWLEDGED
        return result
    }

    /**
     * Enrollment is toggled before the reload is subscribed, so the new page reflects the change.
     */
    private fun purchaseAndLoad(): Single<CoursePage> {
        // after the enrollment changes the list scrolls back to the top
        return toggleCourseEnrollment.toggle(courseId)
            .doOnComplete { scrollTo = 0 }
            .andThen(loadPage().doOnSuccess { updateEvent.postEvent(Unit) })
    }

    /**
     * Read on every call rather than cached, so it always matches the saved state.
     */
    val courseId: String
        get() {
            val value = savedStateHandle.get<String>(KEY_ID)
                ?: throw IllegalStateException("make sure you start fragment with id")

            return value
        }

    /**
     * Null before the first successful load or after a failed one.
     */
    fun getCourseTitle(): String? = pageResult.value?.getOrNull()?.course?.title

    val courseLessons = lessons
    val updateEventLive = updateEvent
    val pageLiveData: LiveData<Result<CoursePage>> = pageResult

    private fun getPager(): Pager<Int, LessonElement> {
        // The same page size is given to IndexedBasedPaging so its index maths matches the sizes
        // the pager requests.
        val config = PagingConfig(pageSize = 20)
        return Pager(config) {
            LessonsSource(
                courseId,
                getLessons,
                IndexedBasedPaging(config.pageSize),
            )
        }
    }

    private fun Single<CoursePage>.subscribePage() {
        disposable.dispose()
        // Disposing first keeps only the newest load alive, so an older response cannot overwrite
        // a newer page.
        disposable = subscribeBy(
            onError = ::postError,
            onSuccess = ::postPage,
        )
    }

    private fun postError(error: Throwable) {
        // postValue is used because Rx callbacks may arrive off the main thread.
        pageResult.postValue(Result.failure(error))
    }

    fun loadPageData() {
        loadPage().subscribePage()
    }

    /**
     * Same order as purchaseAndLoad: act, reset scroll, reload, then signal the update.
     */
    fun restart() {
        restartCourse.restart(courseId)
            .doOnComplete { scrollTo = 0 }
            .andThen(loadPage().doOnSuccess { updateEvent.postEvent(Unit) })
            .subscribePage()
    }

    override fun onCleared() {
        disposable.dispose()
    }

    private fun postPage(page: CoursePage) {
        pageResult.postValue(Result.success(page))
    }

    fun purchase(activity: Activity) {
        // Does nothing until a page has loaded successfully.
        val page = pageResult.value?.getOrNull() ?: return
        val iap = page.course.premiumStatus as? Course.PremiumStatus.InAppPurchase

        if (iap != null) {
            startInAppPurchase(activity, iap)
        } else {
            // Any premium status other than an in-app purchase toggles enrollment directly.
            purchaseAndLoad().subscribePage()
        }
    }

    fun getBodyTabId() = savedStateHandle.get<Int>(KEY_BODY_TAB)

    fun setBodyTabId(value: Int?) {
        this.bodyTab = value
        savedStateHandle.set(KEY_BODY_TAB, value)
    }

    companion object {

        const val KEY_ID = "id"
        private const val KEY_BODY_TAB = "bodyTab"

        private const val KEY_SCROLL_TO = "scrollTo"

        /**
         * Yielded by scrollTo when no position has been saved.
         */
        const val NO_SCROLL = -1
    }
}
