package uk.co.valroro.feature.music.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads and writes [MusicArchiveItemsDto]. The API sends the items either as a bare array or as an
 * object holding them under "items"; both are read, and null gives no items. Written back as an
 * object with "items".
 */
class ArchiveItemsDtoInOut : JsonDeserializer<MusicArchiveItemsDto>, JsonSerializer<MusicArchiveItemsDto> {

  private val itemsType: Type = object : TypeToken<List<MusicArchiveItemDto>>() {}.type

  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): MusicArchiveItemsDto {
    val items = when {
      json == null || json.isJsonNull -> null
      json.isJsonArray -> json
      json.isJsonObject -> json.asJsonObject.get("items")?.takeIf { it.isJsonArray }
      else -> null
    }
    return MusicArchiveItemsDto(items?.let { context.deserialize<List<MusicArchiveItemDto>>(it, itemsType) })
  }

  override fun serialize(src: MusicArchiveItemsDto, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement =
    JsonObject().apply { add("items", context.serialize(src.items, itemsType)) }
}
