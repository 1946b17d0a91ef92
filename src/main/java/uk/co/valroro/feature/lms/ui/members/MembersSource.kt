/*
 * Requests one page of a course list's members per load and passes the key on as it is, null on
 * the first load. It returns a Paging page whose neighbouring keys and item counts
 * IndexedBasedPaging derives from the request and the response's total count.
 */
package uk.co.valroro.feature.lms.ui.members

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import uk.co.valroro.feature.lms.data.GetCourseMembers
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.lib.design.member.MembersGroupView
import uk.co.valroro.lib.pagination.IndexedBasedPaging

/**
 * Pages the members of one course list (enrolled or completed) by page index.
 */
internal class MembersSource(
    private val courseId: String,
    private val courseType: CourseType,
    private val getCourseMembers: GetCourseMembers,
    private val paging: IndexedBasedPaging<MembersGroupView.Cell>
) : RxPagingSource<Int, MembersGroupView.Cell>() {

    /**
     * A failed request becomes LoadResult.Error, so the adapter's load states report it instead of
     * the stream failing.
     */
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, MembersGroupView.Cell>> =
        getCourseMembers.getCourseMembers(courseId, courseType, params.key)
            .map<LoadResult<Int, MembersGroupView.Cell>> { page ->
                val keys = paging.createPage(params, page.members, page.page.totalCount)
                LoadResult.Page(
                    data = page.members,
                    prevKey = keys.prevKey,
                    nextKey = keys.nextKey,
                    itemsBefore = keys.itemsBefore,
                    itemsAfter = keys.itemsAfter
                )
            }
            .onErrorReturn { LoadResult.Error(it) }

    /**
     * Delegated to the same helper that builds the page keys, so refreshes and loads use keys the
     * same way.
     */
    override fun getRefreshKey(state: PagingState<Int, MembersGroupView.Cell>): Int? = paging.getRefreshKey(state)
}
