package uk.co.valroro.feature.post.ui.create

import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepository

/**
 * Runs after an edit was saved: reloads the post so the caller gets its saved form.
 */
class OnPostEdit @Inject constructor(
    private val postsRepository: PostsRepository,
) {
    operator fun invoke(postId: String): Single<Post> = postsRepository.fetchPost(postId)
}
