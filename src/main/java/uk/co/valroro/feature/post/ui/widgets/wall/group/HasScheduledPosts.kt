package uk.co.valroro.feature.post.ui.widgets.wall.group

import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.post.data.PostDto
import uk.co.valroro.feature.post.data.PostsServiceRetrofit

/**
 * Tells whether the account has posts scheduled for later, anywhere ([Filter.Any]) or in one
 * group ([Filter.Key]). The feeds use the answer to show their scheduled-posts entry.
 */
class HasScheduledPosts @Inject constructor(
    private val postsService: PostsServiceRetrofit
) {

    sealed class Filter {
        /** Any scheduled post counts. */
        object Any : Filter()

        /** Only scheduled posts of the group with this key count. */
        data class Key(val groupKey: String) : Filter()
    }

    /**
     * Only the first page of scheduled posts is looked at. A missing list counts as none.
     */
    operator fun invoke(filter: Filter): Single<Boolean> = postsService.getScheduledPosts()
        .map { response -> response.posts.orEmpty().any { post -> filter.matches(post) } }

    private fun Filter.matches(post: PostDto): Boolean = when (this) {
        Filter.Any -> true
        is Filter.Key -> post.group?.key == groupKey
    }
}
