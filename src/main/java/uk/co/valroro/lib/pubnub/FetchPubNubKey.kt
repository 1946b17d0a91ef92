/*
 * Fetches the PubNub publish key over HTTP with a Retrofit Api built per call, and turns a
 * response without a key into an error.
 */
package uk.co.valroro.lib.pubnub

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.lib.okhttp3.annotation.MaxAge
import uk.co.valroro.lib.okhttp3.annotation.MaxStale

class FetchPubNubKey @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>
) {

    fun fetchPublishKey(): Single<String> {
        // A null key makes the Single fail with IllegalStateException instead of emitting a value.
        return createApi().getPubNubPublishKey()
            .map { response ->
                response.pubnubPublishKey
                    ?: throw IllegalStateException("publish key can not be null for successful response")
            }
    }

    /**
     * Gson fills this from the JSON field pubnub_publish_key, and a missing field leaves it null.
     */
    class PubnubKeyResponseDto(
        @SerializedName("pubnub_publish_key")
        val pubnubPublishKey: String? = null
    )

    interface Api {

        @MaxAge(unit = TimeUnit.HOURS, until = 1)
        @MaxStale(unit = TimeUnit.DAYS, until = 1)
        @GET("/api/v2/pubnub_publish_key")
        fun getPubNubPublishKey(): Single<PubnubKeyResponseDto>
    }

    /**
     * Asks the provider for Retrofit on every fetch and creates the Api from it.
     */
    private fun createApi() = retrofitProvider.get().create(Api::class.java)
}
