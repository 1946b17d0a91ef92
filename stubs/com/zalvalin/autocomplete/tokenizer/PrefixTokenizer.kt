// Stand-in for the autocomplete library's PrefixTokenizer (not served by the registry): the member the app calls, written from its callers.
package com.zalvalin.autocomplete.tokenizer

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

/**
 * Splits text into tokens that start with one of [prefixes] ("@name", "#tag") and end at
 * whitespace. A token keeps its prefix character.
 */
class PrefixTokenizer(vararg prefixes: Char) : MultiAutoCompleteTextView.Tokenizer {

    private val prefixes: CharArray = prefixes

    /**
     * Walks back from [cursor] to the nearest prefix character. Whitespace met first means the
     * cursor is not inside a token, and [cursor] itself is returned (an empty token).
     */
    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var i = cursor
        while (i > 0) {
            val c = text[i - 1]
            if (c in prefixes) return i - 1
            if (Character.isWhitespace(c)) return cursor
            i--
        }
        return cursor
    }

    /**
     * The first whitespace at or after [cursor], or the end of the text.
     */
    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        var i = cursor
        while (i < text.length) {
            if (Character.isWhitespace(text[i])) return i
            i++
        }
        return text.length
    }

    /**
     * Adds a space after the token unless it already ends with one, keeping the token's spans.
     */
    override fun terminateToken(text: CharSequence): CharSequence {
        if (text.isNotEmpty() && Character.isWhitespace(text[text.length - 1])) return text
        return if (text is Spanned) {
            SpannableString("$text ").also {
                TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, it, 0)
            }
        } else {
            "$text "
        }
    }
}
