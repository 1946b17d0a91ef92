/*
 * Sends a push registration to the server. register wraps the call in a deferred Completable,
 * which builds the Retrofit API and posts a RegisterForPushDto only when something subscribes.
 */
package uk.co.valroro.feature.account.data.gcm

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.POST

class GcmRepository @Inject constructor(
    private val retrofit: Provider<Retrofit>
) {

    /**
     * Because of defer, the Retrofit provider is not queried until subscription, and each
     * subscription sends a fresh request.
     */
    fun register(
        registrationId: String,
        distribution: String,
        token: String,
    ): Completable = Completable.defer {
        registerForPush(registrationId, distribution, token)
    }

    private fun registerForPush(
        registrationId: String,
        distribution: String,
        token: String
    ): Completable {
        val retrofit = this.retrofit.get()
        val api = retrofit.create<Api>()
        return api.registerForPush(RegisterForPushDto(registrationId, distribution, token))
    }

    interface Api {
        @Suppress("BlockingMethodInNonBlockingContext")
        @POST("/api/v1/device_tokens")
        fun registerForPush(
            @Body dto: RegisterForPushDto
        ): Completable
    }
}
