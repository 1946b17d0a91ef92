/*
 * Registers an uploaded avatar's URL with the backend, then waits for a message on the user's
 * PubNub channel and turns its avatar payload into an Image. setAvatarUrl posts the URL through a
 * Retrofit API and subscribes to the channel only after that request completes. An HTTP 400 reply
 * becomes a ClientError whose type is picked by substring checks on the error body, while every
 * other failure passes through unchanged.
 */
package uk.co.valroro.feature.account.domain.onboarding

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.lib.pubnub.PubNubClient

class OnAvatarUpload @Inject constructor(
    private val pubNubClient: PubNubClient,
    private val imageMapper: ImageMapper,
    private val gson: Gson,
    private val retrofitProvider: Provider<Retrofit>
) {

    /**
     * Asks the provider for a Retrofit on every call, so each request builds its Api from the
     * instance the provider returns at that moment.
     */
    private fun createApi(): Api {
        return retrofitProvider.get().create(Api::class.java)
    }

    fun setAvatarUrl(awsUrl: String, userId: String): Single<Image> {
        val completable = createApi()
            .sendAvatarUrl(mapOf("file_url" to awsUrl))
            .onErrorResumeNext {
                if (it is HttpException) {
                    // Only a 400 is mapped to a ClientError; other HTTP codes and non-HTTP errors
                    // fall through to be re-emitted as they are.
                    if (it.code() == 400) {
                        return@onErrorResumeNext Completable.error(ClientError.fromHttpException(it))
                    }
                }

                Completable.error(it)
            }

        // andThen defers the channel subscription until the POST completes, so a failed POST never
        // subscribes and its error reaches the caller.
        return completable
            .andThen(observeUploadDone(userId))
    }

    // Waits for the first message on the user's channel and maps its avatar payload to an image
    private fun observeUploadDone(userId: String): Single<Image> {
        // Non-message events are dropped. If the stream ends before any message arrives,
        // firstOrError fails with NoSuchElementException, and a payload whose avatar is null fails
        // the Single through requireNotNull.
        return pubNubClient.subscribe(
            listOf(PubNubClient.ChannelName.Value("users.$userId"))
        )
            .share()
            .filter { event -> event is PubNubClient.Event.Message }
            .cast(PubNubClient.Event.Message::class.java)
            .take(1)
            .firstOrError()
            .map { message ->
                gson.fromJson(message.payload(), AvatarDto::class.java)
                    .let { avatarImage ->
                        requireNotNull(avatarImage.avatar) { "received 'avatar' key with null value" }
                    }
                    .let { avatarImage ->
                        imageMapper.map(avatarImage)
                    }
            }
    }

    interface Api {
        @POST("/api/v1/account/avatar")
        fun sendAvatarUrl(@Body map: Map<String, String>): Completable
    }

    /**
     * Gson fills avatar from the payload's avatar key; when the key is absent or null the field
     * stays null.
     */
    class AvatarDto(
        @SerializedName("avatar")
        val avatar: ImageDto? = null
    )

    /**
     * Carries the error category for a 400 reply so callers can react to it instead of reading the
     * raw body.
     */
    class ClientError(val type: Type) : Throwable() {
        enum class Type {
            USER_CANNOT_BE_ANONYMOUS,
            ASSETS_INVALID_CONTENT_TYPE,
            ASSETS_DOES_NOT_EXIST,
            ASSETS_INVALID_URL,
            UNKNOWN
        }

        companion object {
            fun fromHttpException(e: HttpException): ClientError {
                // A missing response or error body falls back to a fixed text that matches none of
                // the checks below, which yields UNKNOWN.
                val bodyJson = e.response()?.errorBody()?.string() ?: "{ \"error\": \"unknown\" }"

                // Checks run in order and the first match wins, e.g. a body holding both
                // does_not_exist and invalid_url gives ASSETS_DOES_NOT_EXIST.
                return when {
                    bodyJson.contains("cannot_be_anonymous") -> ClientError(Type.USER_CANNOT_BE_ANONYMOUS)
                    bodyJson.contains("invalid_content_type") -> ClientError(Type.ASSETS_INVALID_CONTENT_TYPE)
                    bodyJson.contains("does_not_exist") -> ClientError(Type.ASSETS_DOES_NOT_EXIST)
                    bodyJson.contains("invalid_url") -> ClientError(Type.ASSETS_INVALID_URL)
                    else -> ClientError(Type.UNKNOWN)
                }
            }
        }
    }
}
