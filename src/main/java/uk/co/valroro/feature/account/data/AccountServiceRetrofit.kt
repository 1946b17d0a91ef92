/*
 * Retrofit declarations for sessions, magic links, registration, password resets and email
 * changes, plus marketing preferences, custom user values, referral links and badges. Calls that
 * return no body use Completable, which only completes or fails with the HTTP error; the rest emit
 * one parsed value through Single.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.valroro.feature.account.domain.BadgesResponse
import uk.co.valroro.feature.account.domain.MarketingPreferencesResponse
import uk.co.valroro.lib.network.LoginResponseDto

/**
 * Account endpoints that AccountRepository calls; created from Retrofit on each request.
 */
interface AccountServiceRetrofit {

    @GET("/api/v2/account/marketing_preferences")
    fun getDigestEmailStatus(): Single<MarketingPreferencesResponse>

    @PATCH("/api/v2/account/marketing_preferences")
    fun setDigestEmailStatus(@Body request: DigestEmailRequestDto): Single<MarketingPreferencesResponse>

    @GET("/api/v2/account/custom_user_fields")
    fun customUserFields(): Single<CustomUserFieldsResponseDto>

    /**
     * The body is a raw JsonObject, so the caller builds the custom value keys itself.
     */
    @PATCH("/api/v2/account/custom_user_values")
    fun updateCustomUserValues(@Body values: JsonObject): Completable

    @POST("/api/v1/sessions")
    fun login(@Body param: LoginParamDto): Single<LoginResponseDto>

    /**
     * The registration id travels as a query parameter since this DELETE sends no body.
     */
    @DELETE("/api/v1/sessions")
    fun logout(@Query("registration_id") registrationId: String): Completable

    @POST("/api/v1/magic_sessions")
    fun magicSessions(@Body param: MagicLinkParamDto): Single<LoginResponseDto>

    @POST("/api/v1/magic_links")
    fun magicLinks(@Body param: EmailParamDto): Completable

    @GET("/api/v2/account/referral_invite_link")
    fun referralInviteLink(): Single<AccountInviteLinkDto>

    @POST("/api/v1/accounts")
    fun register(@Body param: RegisterParamDto): Single<AccountResponseDto>

    @POST("/api/v1/password_resets")
    fun requestPasswordReset(@Body param: PasswordResetParamDto): Completable

    /**
     * Same path as SettingsServiceRetrofit.changeDisplayEmail, whose body class also serializes to
     * one email key.
     */
    @PATCH("/api/v2/account/email")
    fun changeDisplayEmail(@Body param: EmailParamDto): Single<ChangeEmailResponseDto>

    @POST("/api/v2/account/complete_onboarding")
    fun completeOnboarding(@Body body: String): Completable

    /**
     * The {id} path segment is filled from userId.
     */
    @GET("/api/v1/accounts/{id}/badges")
    fun getBadges(@Path("id") userId: String): Single<BadgesResponse>
}
