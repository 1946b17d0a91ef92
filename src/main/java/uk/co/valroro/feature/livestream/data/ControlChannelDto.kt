/*
 * Gson-mapped control channel message carrying a stream lifecycle action, a viewer count and
 * group, stream and event identifiers. The companion builds outgoing messages with one factory per
 * action, each leaving viewer count and type null and converting the event id string to a Long.
 * The shorter forms reorder their arguments to stream, token, group (prepare keeps group first)
 * and delegate to those factories.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

/**
 * The factories never set type, so it carries a value only when decoded from JSON.
 */
data class ControlChannelDto(
    @SerializedName("action")
    val action: ControlChannelActionDto? = null,
    @SerializedName("viewers_count")
    val viewers_count: Int? = null,
    @SerializedName("group_id")
    val groupId: String? = null,
    @SerializedName("stream_id")
    val streamId: Long? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("event_id")
    val eventId: Long? = null
) {

    companion object {
        /**
         * eventId?.toLong() throws NumberFormatException for a non-numeric string, so callers must
         * pass digits or null; for example "42" becomes 42L.
         */
        fun prepareStream(groupId: String?, streamId: Long?, eventId: String?) = ControlChannelDto(
            action = ControlChannelActionDto.PREPARING_STREAM,
            viewers_count = null,
            groupId = groupId,
            streamId = streamId,
            eventId = eventId?.toLong()
        )

        fun endStream(groupId: String?, streamId: Long?, eventId: String?) = ControlChannelDto(
            action = ControlChannelActionDto.END_STREAM,
            viewers_count = null,
            groupId = groupId,
            streamId = streamId,
            eventId = eventId?.toLong()
        )

        fun beginStream(groupId: String?, streamId: Long?, eventId: String?) = ControlChannelDto(
            action = ControlChannelActionDto.BEGIN_STREAM,
            viewers_count = null,
            groupId = groupId,
            streamId = streamId,
            eventId = eventId?.toLong()
        )

        fun finishStream(groupId: String?, streamId: Long?, eventId: String?) = ControlChannelDto(
            action = ControlChannelActionDto.FINISHED_STREAM,
            viewers_count = null,
            groupId = groupId,
            streamId = streamId,
            eventId = eventId?.toLong()
        )

        fun streaming(groupId: String?, streamId: Long?, eventId: String?) = ControlChannelDto(
            action = ControlChannelActionDto.STREAMING,
            viewers_count = null,
            groupId = groupId,
            streamId = streamId,
            eventId = eventId?.toLong()
        )

        // Forms used by PubNubInterop: the stream token goes where the factories above take the
        // event id.
        fun prepare(groupKey: String?, stream: Long?, streamToken: String?) = prepareStream(groupKey, stream, streamToken)

        /**
         * Unlike prepare, these take the stream first and the group key last, so positional calls
         * must follow this order.
         */
        fun begin(stream: Long?, streamToken: String?, groupKey: String?) = beginStream(groupKey, stream, streamToken)

        /**
         * The heartbeat sends the STREAMING action.
         */
        fun heartbeat(stream: Long?, streamToken: String?, groupKey: String?) = streaming(groupKey, stream, streamToken)

        fun finish(stream: Long?, streamToken: String?, groupKey: String?) = finishStream(groupKey, stream, streamToken)

        fun end(stream: Long?, streamToken: String?, groupKey: String?) = endStream(groupKey, stream, streamToken)
    }
}
