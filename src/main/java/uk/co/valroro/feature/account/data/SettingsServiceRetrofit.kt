/*
 * Retrofit declarations for display name, email and notification settings.
 */
package uk.co.valroro.feature.account.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT

/**
 * Settings endpoints that SettingsRepository calls; created from Retrofit on each request.
 */
interface SettingsServiceRetrofit {

    /**
     * Wrapped in Response, so a non-2xx reply arrives as a value with its status code and error
     * body instead of failing the Single with HttpException.
     */
    @PATCH("/api/v2/account/display_name")
    fun changeDisplayName(@Body request: ChangeDisplayNameRequestDto): Single<Response<ChangeDisplayNameResponseDto>>

    @PATCH("/api/v2/account/email")
    fun changeDisplayEmail(@Body request: ChangeDisplayEmailRequestDto): Single<ChangeEmailResponseDto>

    @GET("/api/v2/account/notification_blocks")
    fun retrieveNotificationBlocksResponse(): Single<NotificationBlocksResponseDto>

    @PUT("/api/v2/account/notifications_enabled")
    fun setNotificationFlag(@Body request: NotificationEnabledDto): Completable

    /**
     * The PATCH body carries all six flags of NotificationBlocksDto under notification_blocks.
     */
    @PATCH("/api/v2/account/notification_blocks")
    fun updateNotificationBlocks(@Body request: NotificationBlocksRequestDto): Completable
}
