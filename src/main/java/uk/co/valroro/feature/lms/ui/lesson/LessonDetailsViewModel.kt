package uk.co.valroro.feature.lms.ui.lesson

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import uk.co.valroro.lib.rx.asHandler
import timber.log.Timber
import uk.co.valroro.feature.lms.data.GetLesson
import uk.co.valroro.feature.lms.data.ToggleLessonCompletion
import uk.co.valroro.feature.lms.data.UpdateCurrentLesson
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.postEvent

/**
 * One lesson of a course. Opening it makes it the member's current lesson; the member can toggle
 * its completion. The course and lesson ids come from the screen's arguments.
 */
@HiltViewModel
class LessonDetailsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getLesson: GetLesson,
    private val toggleLessonCompletion: ToggleLessonCompletion,
    private val updateCurrentLesson: UpdateCurrentLesson
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Content(val lesson: Lesson) : State()
        data class Error(val error: Throwable) : State()
    }

    private val disposables = CompositeDisposable()
    private val stateLive = MutableLiveData<State>()
    private val lessonChangedLive = MutableLiveData<SingleUseEvent<Unit>>()
    private val courseCompletedLive = MutableLiveData<SingleUseEvent<Unit>>()

    val state: LiveData<State> get() = stateLive

    /**
     * Sent whenever the lesson's completion changed, so the course page can reload its lessons.
     */
    val lessonChanged: LiveData<SingleUseEvent<Unit>> get() = lessonChangedLive

    /**
     * Sent when the member completes a lesson that has no next lesson, i.e. the last one.
     */
    val courseCompleted: LiveData<SingleUseEvent<Unit>> get() = courseCompletedLive

    val courseId: String
        get() = savedStateHandle.get<String>(KEY_COURSE_ID)
            ?: throw IllegalStateException("make sure you start fragment with $KEY_COURSE_ID")

    val lessonId: String
        get() = savedStateHandle.get<String>(KEY_LESSON_ID)
            ?: throw IllegalStateException("make sure you start fragment with $KEY_LESSON_ID")

    init {
        load()
        // Failing to record the current lesson does not affect the screen, so it is only logged.
        updateCurrentLesson.update(courseId, lessonId)
            .subscribeBy(onError = LessonDetailsViewModelActions(this, 5).asHandler())
            .addTo(disposables)
    }

    fun load() {
        getLesson.getLesson(courseId, lessonId)
            .doOnSubscribe(LessonDetailsViewModelActions(this, 7).asHandler<Disposable>())
            .subscribeBy(
                onSuccess = LessonDetailsViewModelActions(this, 8).asHandler(),
                onError = LessonDetailsViewModelActions(this, 1).asHandler()
            )
            .addTo(disposables)
    }

    /**
     * Completes an uncompleted lesson, or uncompletes a completed one, then reloads it.
     */
    fun toggleCompletion() {
        val lesson = (stateLive.value as? State.Content)?.lesson ?: return
        renderState(this, State.Loading)
        toggleLessonCompletion.toggle(courseId, lessonId)
            .andThen(getLesson.getLesson(courseId, lessonId))
            .map { updated -> lesson to updated }
            .subscribeBy(
                onSuccess = LessonDetailsViewModelActions(this, 6).asHandler(),
                onError = LessonDetailsViewModelActions(this, 3).asHandler()
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        const val KEY_COURSE_ID = "course_id"
        const val KEY_LESSON_ID = "lesson_id"

        /** Shows [state] now; call on the main thread. */
        @JvmStatic
        fun renderState(viewModel: LessonDetailsViewModel, state: State): Any {
            viewModel.stateLive.value = state
            return Unit
        }

        /** Shows [state] from any thread. */
        @JvmStatic
        fun applyState(viewModel: LessonDetailsViewModel, state: State): Any {
            viewModel.stateLive.postValue(state)
            return Unit
        }

        /** A load started: the screen shows its progress. */
        @JvmStatic
        fun onSubscribed(viewModel: LessonDetailsViewModel, disposable: Disposable): Any =
            renderState(viewModel, State.Loading)

        @JvmStatic
        fun onLessonLoaded(viewModel: LessonDetailsViewModel, lesson: Lesson): Any =
            applyState(viewModel, State.Content(lesson))

        @JvmStatic
        fun onLoadFailed(viewModel: LessonDetailsViewModel, error: Throwable): Any =
            applyState(viewModel, State.Error(error))

        @JvmStatic
        fun onMarkFailed(viewModel: LessonDetailsViewModel, error: Throwable): Any =
            applyState(viewModel, State.Error(error))

        @JvmStatic
        fun onSyncFailed(viewModel: LessonDetailsViewModel, error: Throwable): Any =
            Timber.e(error, "Error while updating the current lesson")

        /** The lesson as reloaded after its completion changed; the course page reloads too. */
        @JvmStatic
        fun onLessonUpdated(viewModel: LessonDetailsViewModel, lesson: Lesson): Any {
            applyState(viewModel, State.Content(lesson))
            viewModel.lessonChangedLive.postEvent(Unit)
            return Unit
        }

        /**
         * The lesson before and after its completion changed. Completing the last lesson (one with
         * no next lesson) completes the course.
         */
        @JvmStatic
        fun onPairUpdated(viewModel: LessonDetailsViewModel, lessons: Pair<Lesson, Lesson>): Any {
            val (before, after) = lessons
            onLessonUpdated(viewModel, after)
            if (!before.completed && after.completed && after.nextLessonId == null) {
                viewModel.courseCompletedLive.postEvent(Unit)
            }
            return Unit
        }

        /** The course and lesson ids of a lesson to show instead, which is then loaded. */
        @JvmStatic
        fun onPairLoaded(viewModel: LessonDetailsViewModel, ids: Pair<String, String>): Any {
            viewModel.savedStateHandle[KEY_COURSE_ID] = ids.first
            viewModel.savedStateHandle[KEY_LESSON_ID] = ids.second
            viewModel.load()
            return Unit
        }

        @JvmStatic
        fun onRefresh(viewModel: LessonDetailsViewModel): Any = viewModel.load()

        @JvmStatic
        fun onRetry(viewModel: LessonDetailsViewModel): Any = viewModel.load()

        @JvmStatic
        fun onComplete(viewModel: LessonDetailsViewModel): Any = viewModel.toggleCompletion()

        /** The screen closes: pending requests are dropped. */
        @JvmStatic
        fun onClose(viewModel: LessonDetailsViewModel): Any = viewModel.disposables.clear()
    }
}
