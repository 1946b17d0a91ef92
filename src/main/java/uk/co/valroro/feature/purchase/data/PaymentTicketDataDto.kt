/*
 * Request body for creating a payment lock, serialized by Gson under the snake_case names in the
 * annotations. createForDevice fills it from the running device.
 */
package uk.co.valroro.feature.purchase.data

import android.os.Build
import com.google.gson.annotations.SerializedName

class PaymentTicketDataDto(
    @SerializedName("device_summary") val deviceSummary: String,
    @SerializedName("platform") val platform: String
) {
    companion object {
        fun createForDevice(): PaymentTicketDataDto {
            return PaymentTicketDataDto(
                platform = "Android",
                deviceSummary = "${Build.MANUFACTURER} ${Build.MODEL}"
            )
        }
    }
}
