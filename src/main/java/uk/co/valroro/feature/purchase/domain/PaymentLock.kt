package uk.co.valroro.feature.purchase.domain

import com.google.gson.annotations.SerializedName

data class PaymentLock(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("device_summary")
    val deviceSummary: String? = null,
    @SerializedName("minimum_period")
    val minimumPeriod: String? = null,
    @SerializedName("current_period")
    val currentPeriod: String? = null
) {
    /**
     * Only a lock with a creation date can be recognised again, so only such a lock is valid.
     */
    val isValid: Boolean
        get() = !createdAt.isNullOrBlank()

    /**
     * Raised when a purchase is refused because another payment is in progress.
     */
    class Exception(val lock: PaymentLock) : kotlin.Exception("Payment locked: $lock")
}
