package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

/**
 * Actions published on the control channel; [serialName] is the wire value. Unknown values are
 * read as [INVALID] by LiveStreamMessageParser's serializer; the PubNub SDK's own Gson writes
 * the @SerializedName.
 */
enum class ControlChannelActionDto(val serialName: String) {
    @SerializedName("PreparingStream") PREPARING_STREAM("PreparingStream"),
    @SerializedName("BeginStreaming") BEGIN_STREAM("BeginStreaming"),
    @SerializedName("Streaming") STREAMING("Streaming"),
    @SerializedName("FinishedStreaming") FINISHED_STREAM("FinishedStreaming"),
    @SerializedName("EndStream") END_STREAM("EndStream"),
    @SerializedName("RestartedStream") RESTARTED_STREAM("RestartedStream"),
    INVALID(""),
}
