/*
 * Response carrying the payment lock that Gson reads from the payment_ticket key.
 */
package uk.co.valroro.feature.purchase.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.purchase.domain.PaymentLock

class PaymentTicketResponseDto(
    @SerializedName("payment_ticket")
    val paymentLock: PaymentLock
)
