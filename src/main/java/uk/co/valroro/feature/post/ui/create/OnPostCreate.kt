package uk.co.valroro.feature.post.ui.create

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.disciple.core.kernel.eventbus.DiscipleEventBus
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.post.data.PostResponseDto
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
    /** What [invoke] was asked for: the id of the post the backend created. */
    data class PostInfo(val postId: String)

    operator fun invoke(postId: String): Single<Post> = createWithPaywall(PostInfo(postId))

    // The current paywall first; PostCreateFunction 0 then loads the post (createWithPaywall$lambda$5).
    private fun createWithPaywall(info: PostInfo): Single<Post> {
        val onPaywall = PostCreateFunction(this, info, 0)
        @Suppress("UNCHECKED_CAST")
        return paywall().flatMap { onPaywall.invoke(it) as Single<Post> }.doOnSuccess(processingPosts::submitPost)
    }

    // The post loaded, paired with the paywall it is converted with by PostCreateFunction 1.
    private fun createWithPair(info: PostInfo, currentPaywall: Paywall): Single<Post> {
        val onPair = PostCreateFunction(this, info, 1)
        return postsService.get().getPost(info.postId).map { onPair.invoke(currentPaywall to it) as Post }
    }

    companion object {
        @JvmStatic
        @JvmName("createWithPaywall\$lambda\$5")
        fun loadWithPaywall(onPostCreate: OnPostCreate, info: PostInfo, paywall: Paywall): Single<Post> =
            onPostCreate.createWithPair(info, paywall)

        @JvmStatic
        @JvmName("createWithPair\$lambda\$4")
        fun convertPair(onPostCreate: OnPostCreate, info: PostInfo, pair: Pair<Paywall, PostResponseDto>): Post =
            onPostCreate.converter.toPost(pair.second.post, pair.first)
    }
}
