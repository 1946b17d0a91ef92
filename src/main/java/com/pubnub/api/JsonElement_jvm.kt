/*
 * Gives nullable typed views of a Gson element: each helper returns a value only when the element
 * has the matching kind and null otherwise, so callers can chain them with the elvis operator. It
 * also turns any value into a Gson tree.
 */
package com.pubnub.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun JsonElement.asString(): String? =
    if (this is JsonPrimitive && asJsonPrimitive.isString) asString else null

fun JsonElement.asNumber(): Number? =
    if (this is JsonPrimitive && asJsonPrimitive.isNumber) asNumber else null

fun JsonElement.asLong(): Long? =
    if (this is JsonPrimitive && asJsonPrimitive.isNumber) asLong else null

fun JsonElement.asDouble(): Double? =
    if (this is JsonPrimitive && asJsonPrimitive.isNumber) asDouble else null

fun JsonElement.asBoolean(): Boolean? =
    if (this is JsonPrimitive && asJsonPrimitive.isBoolean) asBoolean else null

fun JsonElement.asList(): List<JsonElement>? =
    if (this is JsonArray) asJsonArray.asList() else null

fun JsonElement.asMap(): Map<String, JsonElement>? =
    if (this is JsonObject) asJsonObject.asMap() else null

fun JsonElement.isNull(): Boolean = this is JsonNull

/**
 * serializeNulls keeps null fields and map entries as JsonNull instead of dropping them. A new
 * Gson is built on every call.
 */
fun createJsonElement(value: Any?): JsonElement {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    return gson.toJsonTree(value)
}
