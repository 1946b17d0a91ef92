/*
 * Loads one page of posts for a wall type by choosing the matching service request, applying
 * metadata to the response, then fetching the paywall and converting both into a Page of Post. The
 * class is itself a function from WallType to Single, so callers invoke it directly.
 */
package uk.co.valroro.feature.post.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.getPaywall
import uk.co.valroro.feature.post.data.PostsResponseDto
import uk.co.valroro.feature.post.data.PostsServiceRetrofit
import uk.co.valroro.feature.post.domain.WallType.Account
import uk.co.valroro.feature.post.domain.WallType.Group
import uk.co.valroro.feature.post.domain.WallType.Hashtag
import uk.co.valroro.feature.post.domain.WallType.Next
import uk.co.valroro.feature.post.domain.WallType.OneFeed
import uk.co.valroro.feature.post.domain.WallType.Scheduled
import uk.co.valroro.lib.pagination.domain.Page

class GetPosts @Inject constructor(
    private val postsServiceProvider: Provider<PostsServiceRetrofit>,
    private val wallPostsSetMetadata: WallPostsSetMetadata,
    private val getPaywall: GetPaywall,
    private val postsConverter: PostsConverter,
) : (WallType) -> Single<Page<Post>> {

    /**
     * The provider is called on each access, so every request uses whatever instance the provider
     * returns.
     */
    private val postsService: PostsServiceRetrofit get() = postsServiceProvider.get()

    /**
     * Metadata and paywall steps run in order only after the request emits; an error at any step
     * ends the Single without conversion.
     */
    override fun invoke(type: WallType): Single<Page<Post>> = when (type) {
        OneFeed -> postsService.getOneFeed()
        is Account -> postsService.getRecentPostsByAuthor(type.userId)
        is Group -> postsService.getWallPosts(type.groupKey, type.sortType.value)
        is Hashtag -> postsService.getPostsWithHashtag(type.text)
        is Next -> postsService.nextPage(type.url)
        Scheduled -> postsService.getScheduledPosts()
    }.flatMap(::applyMetadata).flatMap(::loadWithPaywall)

    private fun applyMetadata(posts: PostsResponseDto) = wallPostsSetMetadata.applyMetadata(posts)

    /**
     * Each page fetches the paywall again and hands it to the converter together with the posts.
     */
    private fun loadWithPaywall(posts: PostsResponseDto) = getPaywall.getPaywall().map {
        postsConverter.toPostPage(posts, it)
    }
}
