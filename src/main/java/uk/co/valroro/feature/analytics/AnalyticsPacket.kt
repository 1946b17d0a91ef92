/*
 * Holds one analytics upload: app and platform details, the user id and its events, under
 * snake_case JSON keys for Gson. Factory fills these from the Application and a user id fetched
 * asynchronously. chunkBySize then splits a packet into several with the same header, each holding
 * a consecutive run of its events.
 */
package uk.co.valroro.feature.analytics

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import javax.inject.Inject

data class AnalyticsPacket(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("platform_name")
    val platformName: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("platform_version")
    val platformVersion: String,
    @SerializedName("events")
    val events: List<EventDto>
) {
    // Splits the events into packets whose serialized JSON stays within maxSize bytes
    internal fun chunkBySize(maxSize: Int = MAX_EVENT_SIZE_BATCH): List<AnalyticsPacket> {
        val gson = Gson()
        val chunkedEvents = mutableListOf<AnalyticsPacket>()
        var events = mutableListOf<EventDto>()
        // Each event's bytes are added to the JSON size of the chunk built so far. With maxSize
        // 100, a 70-byte chunk and a 40-byte event give 110, so the chunk is closed and the event
        // starts a new one.
        this.events.forEach { event ->
            val isWithinLimit = gson.toJson(copy(events = events)).toByteArray().size + gson.toJson(event)
                .toByteArray().size <= maxSize
            // The empty check admits an event into a fresh chunk even when it alone exceeds
            // maxSize, so it is sent as its own oversized packet.
            if (isWithinLimit || events.isEmpty()) {
                events += event
            } else {
                chunkedEvents.add(copy(events = events))
                events = mutableListOf(event)
            }
        }
        // Flushes the last chunk; with no events at all the result is an empty list.
        if (events.isNotEmpty()) {
            chunkedEvents.add(copy(events = events))
        }
        return chunkedEvents
    }

    class Factory @Inject constructor(
        private val application: Application,
        private val getUserId: GetUserId
    ) {

        /**
         * Nothing is built until the user id single emits, and its error reaches the subscriber.
         */
        fun create(events: List<EventDto>): Single<AnalyticsPacket> {
            return getUserId()
                .map { userId ->
                    buildPacket(events, userId)
                }
        }

        private fun buildPacket(events: List<EventDto>, userId: String): AnalyticsPacket {
            return AnalyticsPacket(
                appId = application.packageName,
                appVersion = appVersion.toString(),
                platformName = "android",
                userId = userId,
                platformVersion = Build.VERSION.RELEASE,
                events = events
            )
        }

        /**
         * Read again on every access: API 33 and later use the PackageInfoFlags overload, older
         * releases the deprecated int-flag call.
         */
        @Suppress("DEPRECATION")
        private val appVersion
            get() : Long {
                val packageName: String = application.packageName
                val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    application.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                } else {
                    application.packageManager.getPackageInfo(packageName, 0)
                }
                return packageInfo.longVersionCode
            }
    }

    companion object {
        const val MAX_EVENT_SIZE_BATCH = 256 * 1024
    }
}
