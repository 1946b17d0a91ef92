package uk.co.valroro.feature.post.ui.accountfeed

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import dagger.Reusable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.valroro.feature.message.data.Conversation

/**
 * Opens (or reuses) the one-to-one conversation with a member. Empty when the response carries no
 * conversation id.
 */
@Reusable
class StartConversation @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>
) {

    operator fun invoke(userId: String): Maybe<Conversation> =
        retrofitProvider.get().create(Api::class.java)
            .createConversation(RequestDto(listOf(userId.toLong())))
            .flatMapMaybe { Maybe.fromCallable { it.conversationId()?.let(::Conversation) } }

    /**
     * The id is read from a "conversation" object when the response wraps one, else from the top
     * level.
     */
    private fun JsonObject.conversationId(): String? {
        val conversation = getAsJsonObject("conversation") ?: this
        return conversation.get("id")?.takeUnless { it.isJsonNull }?.asString
    }

    data class RequestDto(
        @SerializedName("recipient_ids")
        val recipientIds: List<Long>
    )

    interface Api {
        @POST("/api/v1/conversations")
        fun createConversation(@Body body: RequestDto): Single<JsonObject>
    }
}
