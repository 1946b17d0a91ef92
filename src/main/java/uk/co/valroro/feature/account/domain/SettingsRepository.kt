/*
 * Wraps the settings HTTP endpoints behind RxJava types. Every call fetches Retrofit from the
 * injected Provider and creates a SettingsServiceRetrofit service, so no service is kept between
 * calls here. Most methods return the service's Single or Completable as is. changeDisplayEmail
 * alone maps its response to SettingsChangeResponse and turns an email-taken HTTP error into
 * ChangeEmailException.AlreadyTakenFailure.
 */
package uk.co.valroro.feature.account.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import uk.co.valroro.feature.account.data.ChangeDisplayEmailRequestDto
import uk.co.valroro.feature.account.data.ChangeDisplayNameRequestDto
import uk.co.valroro.feature.account.data.ChangeDisplayNameResponseDto
import uk.co.valroro.feature.account.data.ChangeEmailResponseDto
import uk.co.valroro.feature.account.data.NotificationBlocksRequestDto
import uk.co.valroro.feature.account.data.NotificationBlocksResponseDto
import uk.co.valroro.feature.account.data.NotificationEnabledDto
import uk.co.valroro.feature.account.data.SettingsChangeResponse
import uk.co.valroro.feature.account.data.SettingsServiceRetrofit
import uk.co.valroro.feature.account.ui.register.RegisterError
import uk.co.valroro.feature.settings.ui.email.ChangeEmailException

@Singleton
class SettingsRepository @Inject constructor(private val retrofitProvider: Provider<Retrofit>) {

    /**
     * Builds a service proxy from whichever Retrofit instance the provider returned for this call.
     */
    private fun Retrofit.createService() = create(SettingsServiceRetrofit::class.java)

    /**
     * Returns the raw Retrofit Response, so a non-2xx status arrives as a value the caller must
     * check rather than as an error.
     */
    fun changeDisplayName(name: String): Single<Response<ChangeDisplayNameResponseDto>> = retrofitProvider
        .get()
        .createService()
        .changeDisplayName(ChangeDisplayNameRequestDto(name))

    /**
     * Only this call sets a subscribeOn scheduler here; the other calls run wherever the caller
     * subscribes. An address another account holds (errors.email "not_available", as sign-up
     * reads it) fails with ChangeEmailException.AlreadyTakenFailure.
     */
    fun changeDisplayEmail(email: Email): Single<SettingsChangeResponse> = retrofitProvider
        .get()
        .createService()
        .changeDisplayEmail(ChangeDisplayEmailRequestDto(email.value))
        .subscribeOn(Schedulers.io())
        .map { response: ChangeEmailResponseDto -> SettingsChangeResponse(response.data.message) }
        .onErrorResumeNext { error: Throwable ->
            val taken = error is HttpException && RegisterError.fromHttpException(error).isEmailNotAvailable()
            // Any other failure, whether a non-HTTP error or an HTTP error with another reason, is
            // re-emitted unchanged.
            Single.error(if (taken) ChangeEmailException.AlreadyTakenFailure() else error)
        }

    fun retrieveNotificationBlocks(): Single<NotificationBlocksResponseDto> =
        retrofitProvider.get()
            .createService()
            .retrieveNotificationBlocksResponse()

    /**
     * Completes with no value, and any failure goes straight to the subscriber with no mapping
     * here.
     */
    fun setNotificationEnabled(enabled: Boolean): Completable = retrofitProvider
        .get()
        .createService()
        .setNotificationFlag(NotificationEnabledDto(enabled))

    /**
     * Sends the caller's request DTO exactly as given, with no checks in this method.
     */
    fun updateNotificationBlocks(notificationBlocksRequest: NotificationBlocksRequestDto): Completable =
        retrofitProvider.get().createService().updateNotificationBlocks(
            notificationBlocksRequest
        )
}
