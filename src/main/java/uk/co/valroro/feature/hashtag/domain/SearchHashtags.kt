/*
 * Loads hashtag items for the chosen filter as an RxJava Single. Both branches build a HashtagApi
 * from a Retrofit instance taken from the provider on each call. They treat a missing list as
 * empty and drop null entries and entries without a count or text. Followed hashtags are fetched
 * in full and narrowed by the query on the device. Trending ones send the query to the server and
 * come back unfiltered.
 */
package uk.co.valroro.feature.hashtag.domain

import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.hashtag.data.HashtagApi
import uk.co.valroro.feature.hashtag.data.HashtagsConverter

@Reusable
class SearchHashtags @Inject constructor(
        @Suppress("unused") private val converter: HashtagsConverter,
        private val retrofitProvider: Provider<Retrofit>
) {
    /**
     * Nothing here catches errors, so a failed request reaches the subscriber as the Single's
     * error.
     */
    operator fun invoke(filter: HashtagFilter, query: String): Single<List<HashtagItem>> {
        return when (filter) {
            HashtagFilter.FOLLOWED -> {
                val api = retrofitProvider.get().create(HashtagApi::class.java)
                api.getFollowedHashtags()
                        .map {
                            (it.hashtags ?: emptyList())
                                    .filterNotNull()
                                    .mapNotNull { hashtag ->
                                        HashtagItem(
                                                count = hashtag.count ?: return@mapNotNull null,
                                                text = hashtag.text ?: return@mapNotNull null,
                                                thumbnailUrl = hashtag.thumbnailUrl
                                        )
                                    }
                        }
                        .map { it.filter(query) }
            }
            HashtagFilter.TRENDING -> {
                val api = retrofitProvider.get().create(HashtagApi::class.java)
                api.searchHashtags(query)
                        .map { response ->
                            (response.hashtags ?: emptyList())
                                    .filterNotNull()
                                    .mapNotNull { dto ->
                                        HashtagItem(
                                                count = dto.count ?: return@mapNotNull null,
                                                text = dto.text ?: return@mapNotNull null,
                                                thumbnailUrl = dto.thumbnailUrl
                                        )
                                    }
                        }
            }
        }
    }

    /**
     * An empty query keeps the whole list. Otherwise an item stays if its text or its count in
     * decimal contains the query, matched case-sensitively. For example, the query "12" keeps
     * counts 120 and 512 and the text "my12".
     */
    private fun List<HashtagItem>.filter(query: String): List<HashtagItem> {
        if (query.isNotEmpty()) {
            return filter { item ->
                item.text.contains(query) || item.count.toString().contains(query)
            }
        }
        return this
    }
}
