package uk.co.valroro.feature.configuration.data

import com.google.gson.annotations.SerializedName

/**
 * Body of GET /api/v1/startup.
 */
class StartupDto(
    @SerializedName("logged_in") val loggedIn: Boolean? = null,
    @SerializedName("walkthrough_finished") val walkthroughFinished: Boolean? = null,
    @SerializedName("current_walkthrough_step") val currentWalkthroughStep: ConfigDto.Walkthrough.Step? = null,
    @SerializedName("messages_channel_name") val messagesChannelName: String? = null,
    @SerializedName("message_count") val messageCount: Int? = null,
    @SerializedName("new_activities_total_count") val newActivitiesTotalCount: Int? = null,
)
