/*
 * Holds one lesson's content and the member's progress on it, plus a container for one page of
 * lessons.
 */
package uk.co.valroro.feature.lms.domain

import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.lib.pagination.domain.PaginationMeta

/**
 * One lesson of a course, with the member's progress on it.
 */
data class Lesson(
    val id: Id,
    val position: Int,
    val courseId: String,
    val name: String,
    val content: String?,
    val image: Image?,
    val published: Boolean,
    val type: Type,
    val userEnrollment: Course.EnrollmentState,
    val userState: State,
    val nextLessonId: Id? = null,
    val locked: Boolean = false,
) {

    /**
     * The same value as userState under a second name.
     */
    val state: State
        get() = userState

    /**
     * Only COMPLETED counts; IN_PROGRESS, UNCOMPLETED and NOT_STARTED all give false.
     */
    val completed: Boolean
        get() = userState == State.COMPLETED

    /**
     * A typed wrapper around the lesson's string id, while courseId stays a plain String.
     */
    @JvmInline
    value class Id(val value: String)

    enum class Type {
        HTML,
        OTHER
    }

    enum class State {
        COMPLETED,
        UNCOMPLETED,
        IN_PROGRESS,
        NOT_STARTED
    }

    data class Page(
        val lessons: List<Lesson>,
        val meta: PaginationMeta
    )
}
