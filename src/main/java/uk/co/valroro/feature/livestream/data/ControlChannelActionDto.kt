package uk.co.valroro.feature.livestream.data

/**
 * Actions published on the control channel; [serialName] is the wire value. Unknown values are
 * read as [INVALID] by LiveStreamMessageParser's serializer.
 */
enum class ControlChannelActionDto(val serialName: String) {
    PREPARING_STREAM("PreparingStream"),
    BEGIN_STREAM("BeginStreaming"),
    STREAMING("Streaming"),
    FINISHED_STREAM("FinishedStreaming"),
    END_STREAM("EndStream"),
    RESTARTED_STREAM("RestartedStream"),
    INVALID(""),
}
