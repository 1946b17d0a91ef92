/*
 * Holds a hashtag's text with an optional array of integer indices, as HashtagIndicesMapper
 * produces it.
 */
package uk.co.valroro.feature.hashtag.domain

import java.util.Arrays

class HashtagIndices(
        val text: String,
        val indices: IntArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HashtagIndices) return false

        if (text != other.text) return false
        if (!Arrays.equals(indices, other.indices)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // The array adds its content hash, or 0 when it is null.
        result = 31 * result + (indices?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the elements, or null for a missing array.
        return "HashtagIndices(text=$text, indices=${Arrays.toString(indices)})"
    }
}
