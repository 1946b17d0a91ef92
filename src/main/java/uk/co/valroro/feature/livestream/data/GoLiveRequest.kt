/*
 * Request body for changing a livestream's state, with Gson names in snake_case and an optional
 * inject_failure object carrying a cloud recording start flag.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

data class GoLiveRequest(
    @SerializedName("state")
    val state: String,
    @SerializedName("orientation")
    val orientation: String,
    @SerializedName("push_enabled")
    val pushEnabled: Boolean? = null,
    @SerializedName("broadcast_id")
    val broadcastId: Boolean? = null,

    @SerializedName("inject_failure")
    val injectFailure: InjectFailure? = null
) {
    class InjectFailure(
        @SerializedName("cloudrecording_start_500")
        val cloudrecordingStart500: Boolean
    )

    /**
     * Returns a copy with every other field kept and the flag set to true; the receiver is left
     * unchanged.
     */
    fun withInjectedFailure(): GoLiveRequest = copy(
        injectFailure = InjectFailure(true)
    )
}
