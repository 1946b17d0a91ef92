/*
 * Gives each course-type page its paged course data and refresh event stream, looked up by type,
 * without exposing the ViewModel itself.
 */
package uk.co.valroro.feature.lms.ui.courses

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent

internal interface CourseTypeDataHolder {

    fun getRefreshEvent(courseType: CourseType): LiveData<SingleUseEvent<Unit>>

    fun getPagingData(courseType: CourseType): LiveData<PagingData<Course>>
}
