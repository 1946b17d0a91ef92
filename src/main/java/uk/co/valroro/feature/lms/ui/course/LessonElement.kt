package uk.co.valroro.feature.lms.ui.course

import uk.co.valroro.feature.lms.domain.Lesson

/**
 * A lesson row of the course details list; isNext marks the lesson the member should take next.
 */
data class LessonElement(
    val lesson: Lesson,
    private val isNext: Boolean
) {
    fun lesson(): Lesson = lesson

    fun isNext(): Boolean = isNext
}
