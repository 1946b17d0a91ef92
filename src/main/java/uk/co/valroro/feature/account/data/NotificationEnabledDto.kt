/*
 * Body for the notifications on/off switch, sent as one enabled flag.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class NotificationEnabledDto(
    @SerializedName("enabled")
    val enabled: Boolean
)
