/*
 * Turns a string into Base64 text of its UTF-8 bytes; the DEFAULT flag wraps long output with line
 * breaks.
 */
package uk.co.valroro.feature.paywall.data

import android.util.Base64

import dagger.Reusable

import java.nio.charset.StandardCharsets

import javax.inject.Inject

@Reusable
class Base64Encoder @Inject constructor() {

    fun encode(from: String): String {
        val byteArray = from.toByteArray(StandardCharsets.UTF_8)
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }
}
