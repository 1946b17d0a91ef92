/*
 * Identifies the feed a post appears in by group key, hashtag or profile user id, each exposed as
 * one string value.
 */
package uk.co.valroro.feature.feed.analytics

sealed interface FeedKey {
    val value: String
    data class Group(val key: String): FeedKey {
        override val value: String get() = key
    }
    data class HashTag(val tag: String): FeedKey {
        override val value: String get() = tag
    }
    data class Profile(val userId: String): FeedKey {
        override val value: String get() = userId
    }
}
