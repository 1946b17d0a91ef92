package uk.co.valroro.feature.feed.analytics

/**
 * The kind of feed a post was shown in, reported as the feed_type attribute.
 */
enum class FeedType(val value: String) {
    GROUP("group"),
    HASHTAG("hashtag"),
    PROFILE("profile"),
}
