/*
 * Turns raw PubNub control-channel JSON into ControlChannelDto using a private Gson that maps
 * snake_case keys onto camelCase fields. Action values go through a custom adapter that picks the
 * enum constant whose serialName matches, so an unknown action yields a DTO instead of a failure.
 * Any other parse failure is logged and reported as null.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import dagger.Reusable
import java.lang.reflect.Type
import javax.inject.Inject
import timber.log.Timber

@Reusable
class LiveStreamMessageParser @Inject constructor() {

    /**
     * For example, a field named broadcastId is read from the key broadcast_id.
     */
    private val gson: Gson =
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(
                ControlChannelActionDto::class.java,
                ControlChannelActionDtoSerializer()
            )
            .create()

    fun parseControlChannel(rawJson: JsonElement): ControlChannelDto? {
        return try {
            // Gson returns null for a JSON null input, and the cast to a non-null type then
            // throws, which lands in the catch below.
            gson.fromJson(rawJson, ControlChannelDto::class.java) as ControlChannelDto
        } catch (e: Exception) {
            Timber.e(e, "Can not parse the message from Pub Nub")
            null
        }
    }

    /**
     * Converts between string action names and [ControlChannelActionDto].
     * Unknown or non-string values are read as INVALID.
     */
    class ControlChannelActionDtoSerializer :
        JsonSerializer<ControlChannelActionDto>,
        JsonDeserializer<ControlChannelActionDto> {

        /**
         * asString also accepts numbers and booleans, so the number 1 is compared as the text 1.
         */
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ControlChannelActionDto =
            json?.let {
                (it as? JsonPrimitive)
                    ?.run { findActionBySerialName(asString) }
            } ?: ControlChannelActionDto.INVALID

        /**
         * A null action is written as an empty JSON string rather than as JSON null.
         */
        override fun serialize(
            src: ControlChannelActionDto?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement = src
            ?.run { JsonPrimitive(serialName) }
            ?: JsonPrimitive("")


        /**
         * This is a linear scan over the enum, so if two constants share a serialName the one
         * declared first wins.
         */
        private fun findActionBySerialName(serialName: String) = ControlChannelActionDto
            .values()
            .firstOrNull {
                it.serialName == serialName
            }
    }
}
