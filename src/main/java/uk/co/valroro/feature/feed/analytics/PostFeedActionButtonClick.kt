/*
 * Analytics event for a tap on a post's action button in a feed, reporting the post id, feed type
 * and feed key as string attributes.
 */
package uk.co.valroro.feature.feed.analytics

import uk.co.valroro.feature.analytics.Event

data class PostFeedActionButtonClick(
    val postId: String,
    val feedType: FeedType,
    val feedKey: FeedKey,
) : Event() {

    val eventName = "post-feed-action-button-click"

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
