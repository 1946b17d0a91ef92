/*
 * Turns typing in a MultiAutoCompleteTextView into a stream of mention tokens. Each text change is
 * cut down to the span from the token start to the cursor. Repeats and empty spans are dropped,
 * and a span is kept only if it contains one of the prefixes. The prefix is then removed from the
 * query, and tokens whose query is shorter than the minimum length are filtered out.
 */
package uk.co.valroro.feature.mention.ui

import android.text.Selection
import android.widget.MultiAutoCompleteTextView
import com.jakewharton.rxbinding3.widget.textChanges
import com.zalvalin.autocomplete.tokenizer.PrefixTokenizer
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import java.util.concurrent.Callable

private const val DEFAULT_MIN_LENGTH = 1

/**
 * Observes changes to a [MultiAutoCompleteTextView] and emits any changes in emitted
 * [AutoCompletionToken] instances.
 *
 * The [minLength] parameter defines the minimum length for the query
 * on the emitted [AutoCompletionToken].
 */
fun MultiAutoCompleteTextView.autoCompletionTokens(
    prefixes: CharArray,
    minLength: Int = DEFAULT_MIN_LENGTH
): Observable<AutoCompletionToken> {
    // Zero or negative values fall back to 1, so a call with minLength 0 behaves like a call with
    // minLength 1.
    val minimumLength = if (minLength > 0) minLength else DEFAULT_MIN_LENGTH
    val tokenizer = PrefixTokenizer(*prefixes)
    // The view gets the same tokenizer, so its own suggestion replacement and the emitted queries
    // agree on where a token begins.
    setTokenizer(tokenizer)
    return textChanges()
        .map { it.extractQuery(tokenizer) }
        .distinctUntilChanged()
        .filter { it.isNotEmpty() }
        .flatMapMaybe { it.tokenMaybe(prefixes) }
        .filter { it.hasMinLength(minimumLength) }
}

private fun CharSequence.extractQuery(tokenizer: PrefixTokenizer): CharSequence {
    val selectionEnd = Selection.getSelectionEnd(this).let {
        // A cursor at 0 on text that is not blank is taken as the end of the text, so "@bo" with
        // the cursor at 0 is read up to index 3.
        if (isNotBlank() && it == 0) length else it
    }
    val start = tokenizer.findTokenStart(this, selectionEnd)

    return subSequence(start, selectionEnd)
}

private fun CharSequence.tokenMaybe(prefixes: CharArray): MaybeSource<AutoCompletionToken> =
    MaybeFromCallable(Callable<AutoCompletionToken?> { findToken(prefixes) })

/**
 * Prefixes are checked in array order for appearing anywhere in the span, not only at its start.
 */
private fun CharSequence.findToken(prefixes: CharArray) =
    prefixes.find { contains(it) }?.let { char ->
        AutoCompletionToken(char, stripPrefix(char))
    }

/**
 * A null query counts as length 0, so it passes only the filter's minimum of 1 or more if never;
 * with the default 1 it is dropped.
 */
private fun AutoCompletionToken.hasMinLength(minLength: Int) = (query?.length ?: 0) >= minLength

private fun CharSequence?.stripPrefix(prefix: Char): String {
    // Blank or null input gives "". Otherwise one leading prefix is dropped: "@bo" with '@' gives
    // "bo", and "bo" is returned unchanged.
    if (isNullOrBlank().not()) {
        if (prefix == this?.first()) {
            return this!!.drop(1).toString()
        }
        return toString()
    }
    return ""
}
