package uk.co.valroro.feature.preview.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.preview.domain.LinkPreview
import uk.co.valroro.lib.pubnub.PubNubClient

/**
 * The link preview the server publishes on the link's PubNub channel after a preview request.
 */
class LinkPreviewResponseDto(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
) {
    class Mapper @Inject constructor(private val gson: Gson) {

        /**
         * A message without a url gives null, which GetLinkPreview turns into an empty result.
         */
        fun map(message: PubNubClient.Event.Message): LinkPreview? =
            gson.fromJson(message.payload, LinkPreviewResponseDto::class.java)
                ?.let { dto -> dto.url?.let { url -> LinkPreview(url = url, title = dto.title, imageUrl = dto.imageUrl) } }
    }
}
