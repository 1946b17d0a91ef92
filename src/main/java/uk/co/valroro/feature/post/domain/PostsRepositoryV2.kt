/*
 * Declares the reactive post operations that callers depend on, and through a nested Hilt module
 * binds PostsRepositoryV2Impl as the implementation in the singleton component.
 */
package uk.co.valroro.feature.post.domain

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single

import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.poll.domain.Poll
import uk.co.valroro.feature.post.data.PostDto

interface PostsRepositoryV2 {

    fun reportPost2(request: ReportPostRequest): Single<Report>
    /**
     * Unlike PostsConverter.toPost, this returns the converted post wrapped in a Single.
     */
    fun toPost(post: PostDto, paywall: Paywall): Single<Post>
    fun addPostNotificationBlock(postId: String): Completable
    fun getPost2(postId: String): Single<Post>
    fun deletePost(postId: String): Single<String>
    fun deletePostNotificationBlock(postId: String): Completable
    fun getPostSummary(postId: String): Single<Post>
    /**
     * The position is nullable, so callers may pin a post without giving one.
     */
    fun pinPost(postId: String, position: Int?): Completable
    fun getPollForPost(postId: String): Single<Poll>
    fun getPostNotificationBlock(postId: String): Single<Boolean>
    fun getSharedPost(uuid: String): Single<Post>
    fun likePost(postId: String): Single<Post>
    fun getShareLink2(postId: String): Single<ShareLink>
    fun getUserPost(postId: String): Single<Post>
    fun unpublishPost(postId: String): Completable

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        @Binds
        abstract fun bindPostsRepositoryV2(impl: PostsRepositoryV2Impl): PostsRepositoryV2
    }
}
