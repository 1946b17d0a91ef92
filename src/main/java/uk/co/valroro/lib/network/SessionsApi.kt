/*
 * Session endpoints of the community server.
 */
package uk.co.valroro.lib.network

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SessionsApi {
    /**
     * Exchanges an expired session for a new one. The old credentials travel in the same headers
     * AuthInterceptor uses, which also keeps AuthInterceptor from signing or refreshing this call.
     * The body is unused; callers pass "" so the POST has one.
     */
    @POST("/api/v1/sessions/refresh")
    fun refreshSession(
        @Header(AuthInterceptor.SECRET_ID_HEADER) secretId: String,
        @Header(AuthInterceptor.SECRET_HEADER) secret: String,
        @Header(AuthInterceptor.REFRESH_TOKEN_HEADER) refreshToken: String,
        @Body body: Any
    ): Single<LoginResponseDto>
}
