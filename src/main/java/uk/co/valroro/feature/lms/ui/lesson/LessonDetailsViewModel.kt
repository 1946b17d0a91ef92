package uk.co.valroro.feature.lms.ui.lesson

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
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
            .subscribeBy(onError = { Timber.e(it, "Error while updating the current lesson") })
            .addTo(disposables)
    }

    fun load() {
        stateLive.value = State.Loading
        getLesson.getLesson(courseId, lessonId)
            .subscribeBy(
                onSuccess = { stateLive.postValue(State.Content(it)) },
                onError = { stateLive.postValue(State.Error(it)) }
            )
            .addTo(disposables)
    }

    /**
     * Completes an uncompleted lesson, or uncompletes a completed one, then reloads it.
     */
    fun toggleCompletion() {
        val lesson = (stateLive.value as? State.Content)?.lesson ?: return
        stateLive.value = State.Loading
        toggleLessonCompletion.toggle(courseId, lessonId)
            .andThen(getLesson.getLesson(courseId, lessonId))
            .subscribeBy(
                onSuccess = { updated ->
                    stateLive.postValue(State.Content(updated))
                    lessonChangedLive.postEvent(Unit)
                    if (!lesson.completed && updated.completed && updated.nextLessonId == null) {
                        courseCompletedLive.postEvent(Unit)
                    }
                },
                onError = { stateLive.postValue(State.Error(it)) }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        const val KEY_COURSE_ID = "course_id"
        const val KEY_LESSON_ID = "lesson_id"
    }
}
