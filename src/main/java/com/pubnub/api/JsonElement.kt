/*
 * Recursively turns a Gson tree into plain maps, lists, numbers, booleans, strings or null.
 */
package com.pubnub.api

import com.google.gson.JsonElement

fun JsonElement.decode(): Any? {
    return when {
        isNull() -> null
        else -> asMap()?.mapValues { it.value.decode() }
            ?: asList()?.map { it.decode() }
            ?: asNumber() ?: asBoolean() ?: asString()
    }
}
