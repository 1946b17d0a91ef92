/*
 * Request body for a display name change, sent under display_name.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class ChangeDisplayNameRequestDto(
    @SerializedName("display_name")
    val displayName: String
)
