/*
 * Loads a page of courses, either by type or from a next-page link. It maps the page and removes
 * courses that are not visible.
 */
package uk.co.valroro.feature.lms.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.lms.domain.CourseType

class GetCourses @Inject constructor(
    private val courseMapper: CourseDto.Mapper,
    private val apiProvider: Provider<LmsApi>
) {

    fun getCoursesByType(type: CourseType) =
        mapToPage(
            api.getCoursesByType(type.toPath())
        )

    fun getNextPage(nextPage: String) =
        mapToPage(
            api.getNextCourses(nextPage)
        )

    /**
     * Filtering runs after mapping, and only on the courses. A page can therefore come back with
     * fewer courses than the server sent, or none, while its other fields stay as they were.
     */
    private fun mapToPage(single: Single<CourseDto.ListResponse>) = single.map(courseMapper::mapPage).map { page ->
        page.copy(courses = page.courses.filter { course -> course.isVisible })
    }

    private val api: LmsApi
        get() = apiProvider.get()
}
