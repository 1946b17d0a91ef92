package uk.co.valroro.feature.post.ui.create

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.disciple.core.kernel.eventbus.DiscipleEventBus
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.post.data.PostsServiceRetrofit
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostUploadedRepository
import uk.co.valroro.feature.post.domain.PostsConverter

/**
 * Runs after the backend accepted a new post: loads the created post, converts it with the current
 * paywall and hands it to [ProcessingPosts], which follows its media processing. The constructor
 * matches OnPostCreate_Factory; [repository] and [eventBus] are kept for that contract.
 */
class OnPostCreate @Inject constructor(
    private val postsService: Provider<PostsServiceRetrofit>,
    private val paywall: GetPaywall,
    private val converter: PostsConverter,
    private val repository: PostUploadedRepository,
    private val processingPosts: ProcessingPosts,
    private val eventBus: DiscipleEventBus,
) {
    operator fun invoke(postId: String): Single<Post> =
        paywall().flatMap { currentPaywall ->
            postsService.get().getPost(postId).map { converter.toPost(it.post, currentPaywall) }
        }.doOnSuccess(processingPosts::submitPost)
}
