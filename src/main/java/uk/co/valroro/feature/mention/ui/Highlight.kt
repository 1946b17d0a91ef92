/*
 * Models tappable ranges of a post's text and turns them into spans. Mapper converts the server's
 * index pairs into HashTag and Mention highlights. TextDecorator puts a click span, a colour span
 * and a bold span on each highlight that fits the text. The click spans do nothing until
 * HighlightClickableSpan.process gives them a handler, so decorate must run before process.
 */
package uk.co.valroro.feature.mention.ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import javax.inject.Inject
import uk.co.valroro.feature.hashtag.domain.HashtagIndices
import uk.co.valroro.feature.mention.domain.MentionIndices
import uk.co.valroro.feature.theme.ColorFamily

/**
 * A tappable part of a post's text: a hashtag or a mentioned member, labelLength characters long
 * from labelOffset.
 */
sealed class Highlight {
    abstract val labelOffset: Int
    abstract val labelLength: Int
    abstract val label: String

    data class HashTag(
        override val labelOffset: Int,
        override val labelLength: Int,
        override val label: String
    ) : Highlight() {
        /**
         * The label itself; a hashtag's label is its tag text.
         */
        val tag: String get() = label
    }

    data class Mention(
        override val labelOffset: Int,
        override val labelLength: Int,
        override val label: String,
        val id: String
    ) : Highlight() {
        /**
         * The same value as id.
         */
        val userId: String get() = id
    }

    /**
     * Turns the server's [start, end) index pairs into highlights; pairs that are incomplete are
     * skipped.
     */
    class Mapper @Inject constructor() {
        fun mapHashtags(hashtags: List<HashtagIndices>): List<Highlight> =
            hashtags.mapNotNull { hashtag ->
                val indices = hashtag.indices ?: return@mapNotNull null
                // Only the first two entries count: indices [5, 12] give offset 5 and length 7. A
                // single index or an empty list gives no highlight, and a hashtag with null
                // indices is dropped before this check.
                if (indices.size < 2) null
                else HashTag(indices[0], indices[1] - indices[0], hashtag.text)
            }

        fun mapMentions(mentions: List<MentionIndices>): List<Highlight> =
            mentions.mapNotNull { mention ->
                val indices = mention.indices
                // Mention indices are never null after mapping, so only their count is checked. A
                // missing mention text becomes an empty label.
                if (indices.size < 2) null
                else Mention(indices[0], indices[1] - indices[0], mention.text.orEmpty(), mention.userId)
            }
    }

    /**
     * Colours, bolds and makes tappable every highlight that lies inside the text.
     */
    class TextDecorator(private val colorFamily: ColorFamily) {
        fun decorate(text: String, highlights: List<Highlight>): CharSequence {
            val builder = SpannableStringBuilder(text)
            highlights.forEach { highlight ->
                val start = highlight.labelOffset
                val end = start + highlight.labelLength
                // Out-of-range and empty ranges are skipped. In a 10-character text, offset 8 with
                // length 4 ends at 12 and is dropped, and so is any length of 0 or less.
                if (start < 0 || end > text.length || start >= end) return@forEach
                // Exclusive at both ends, so text inserted at a highlight's edges does not join
                // the span.
                builder.setSpan(HighlightClickableSpan(highlight), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(colorFamily.accentColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The builder itself is returned, carrying all the spans to the caller.
            return builder
        }
    }
}
