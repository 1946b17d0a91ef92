package uk.co.valroro.feature.lms.domain

/**
 * The two lists of a member's courses (the tabs of the course list, in this order). toPath is the
 * value the courses and course members endpoints take in their type segment.
 */
enum class CourseType {
    ENROLLED,
    COMPLETED;

    fun toPath(): String = name.lowercase()
}
