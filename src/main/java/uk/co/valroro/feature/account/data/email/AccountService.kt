package uk.co.valroro.feature.account.data.email

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Email confirmation endpoint; SendEmailConfirmation creates it from Retrofit on each request.
 */
interface AccountService {

    @POST("/api/v1/email_confirmations")
    fun resendEmailConfirmation(@Body body: String): Single<Response<Unit>>
}
