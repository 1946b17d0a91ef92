/*
 * Gson shape of a create-message reply, holding the created message.
 */
package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName

class CreateMessageResponseDto(@SerializedName("message") val message: MessageDto)
