/*
 * Value type for one hashtag result: its text, usage count and optional thumbnail link, compared
 * on all three fields.
 */
package uk.co.valroro.feature.hashtag.domain

class HashtagItem(
        val count: Long,
        val text: String,
        val thumbnailUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HashtagItem) return false

        if (text != other.text) return false
        if (count != other.count) return false
        if (thumbnailUrl != other.thumbnailUrl) return false

        return true
    }

    /**
     * Combines the fields in 31-based steps, with a null thumbnail adding 0. For example, text "a"
     * (hash 97), count 1 and no thumbnail give 31 * (31 * 97 + 1) = 93248.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HashtagItem(text=$text, count=$count, thumbnailUrl=$thumbnailUrl)"
    }

    /**
     * Any two Collection instances compare equal because it holds no fields.
     */
    class Collection {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Collection) return false

            return true
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "Collection(items=null)"
        }
    }
}
