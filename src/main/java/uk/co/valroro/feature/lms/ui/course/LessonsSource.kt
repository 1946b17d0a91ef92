/*
 * Loads one page of a course's lessons per request, wraps each lesson in an element carrying its
 * next-lesson flag, and returns a Paging page whose keys and counts come from IndexedBasedPaging.
 */
package uk.co.valroro.feature.lms.ui.course

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import uk.co.valroro.feature.lms.data.GetLessons
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.lib.pagination.IndexedBasedPaging

/**
 * Pages the lessons of one course by page index. Within a page, the first lesson that is neither
 * completed nor locked is flagged as the next one.
 */
internal class LessonsSource(
    private val courseId: String,
    private val getLessons: GetLessons,
    private val paging: IndexedBasedPaging<LessonElement>
) : RxPagingSource<Int, LessonElement>() {

    /**
     * The key is null on the first load and is passed on unchanged. A failed request becomes
     * LoadResult.Error, so the list shows an error state instead of the stream failing.
     */
    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, LessonElement>> =
        getLessons.getLessonPage(courseId, params.key)
            .map<LoadResult<Int, LessonElement>> { page -> toResult(params, page) }
            .onErrorReturn { LoadResult.Error(it) }

    override fun getRefreshKey(state: PagingState<Int, LessonElement>): Int? = paging.getRefreshKey(state)

    private fun toResult(params: LoadParams<Int>, page: Lesson.Page): LoadResult<Int, LessonElement> {
        val next = page.lessons.firstOrNull { !it.completed && !it.locked }
        // When every lesson on the page is completed or locked, next is null and no element is
        // flagged.
        val elements = page.lessons.map { LessonElement(it, it == next) }
        val keys = paging.createPage(params, elements, page.meta.totalCount)
        return LoadResult.Page(
            data = elements,
            prevKey = keys.prevKey,
            nextKey = keys.nextKey,
            itemsBefore = keys.itemsBefore,
            itemsAfter = keys.itemsAfter
        )
    }
}
