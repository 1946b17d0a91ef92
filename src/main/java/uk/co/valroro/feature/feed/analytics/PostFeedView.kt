/*
 * Analytics event recording that a post was viewed in a feed, with the post id, feed type value
 * and feed key value as attributes.
 */
package uk.co.valroro.feature.feed.analytics

import uk.co.valroro.feature.analytics.Event

data class PostFeedView(
    val postId: String,
    val feedType: FeedType,
    val feedKey: FeedKey,
) : Event() {

    val eventName = "post-feed-view"

    override val name: String get() {
        return eventName
    }

    override val attributes: Map<String, String> get() {
        return mapOf(
            "post_id" to postId,
            "feed_type" to feedType.value,
            "feed_key" to feedKey.value,
        )
    }
}
