package uk.co.valroro.feature.search.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsConverter
import uk.co.valroro.lib.pagination.domain.Page

class NetworkSearchPosts @Inject constructor(
    private val searchApiProvider: Provider<SearchApi>,
    private val postsConverter: PostsConverter,
    private val getPaywall: GetPaywall
) {
    /**
     * The paywall is fetched first so each post knows which plans it requires; if it fails, no
     * search request is made.
     */
    operator fun invoke(text: String, page: Int): Single<Page<Post>> =
        getPaywall().flatMap { paywall ->
            searchApiProvider.get().searchPosts(text, page).map { response ->
                postsConverter.toPostPage(response, paywall)
            }
        }
}
