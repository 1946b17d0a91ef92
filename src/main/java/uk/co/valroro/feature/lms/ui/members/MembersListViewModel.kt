package uk.co.valroro.feature.lms.ui.members

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uk.co.valroro.feature.lms.data.GetCourseMembers
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.lib.design.member.MembersGroupView
import uk.co.valroro.lib.pagination.IndexedBasedPaging

/**
 * The paged members of one course list. The course id and the list type come from the screen's
 * arguments.
 */
@HiltViewModel
class MembersListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getCourseMembers: GetCourseMembers
) : ViewModel() {

    val courseId: String
        get() = savedStateHandle.get<String>(KEY_ID)
            ?: throw IllegalStateException("make sure you start fragment with $KEY_ID")

    /**
     * The type argument is the path form of CourseType ("enrolled" or "completed"); anything else
     * falls back to ENROLLED.
     */
    val courseType: CourseType
        get() {
            val type = savedStateHandle.get<String>(KEY_TYPE)
            return CourseType.values().firstOrNull { it.toPath() == type } ?: CourseType.ENROLLED
        }

    val members: LiveData<PagingData<MembersGroupView.Cell>> = run {
        val config = PagingConfig(pageSize = PAGE_SIZE)
        Pager(config) {
            MembersSource(courseId, courseType, getCourseMembers, IndexedBasedPaging(config.pageSize))
        }.liveData.cachedIn(this)
    }

    companion object {
        const val KEY_ID = "id"
        const val KEY_TYPE = "type"
        private const val PAGE_SIZE = 20
    }
}
