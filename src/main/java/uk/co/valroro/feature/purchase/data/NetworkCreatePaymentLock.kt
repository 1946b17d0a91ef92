/*
 * Creates a payment lock on the server when the configuration enables it, and otherwise returns a
 * placeholder lock without any network call. invoke reads only the first configuration emission
 * and then picks the remote or the dummy path. On the remote path, a successful reply becomes a
 * New state whose lock is stored through PaymentLockStorage. A 409 reply becomes an Existing
 * state, which is checked against the stored lock. Any other error reaches the caller unchanged.
 */
package uk.co.valroro.feature.purchase.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.InputStreamReader
import java.time.OffsetDateTime
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.purchase.domain.CreatePaymentLock
import uk.co.valroro.feature.purchase.domain.PaymentLock

class NetworkCreatePaymentLock @Inject constructor(
    private val gson: Gson,
    private val paymentLockStorage: PaymentLockStorage,
    private val getConfiguration: GetConfiguration,
    private val apiProvider: Provider<PaywallLockApi>
) : CreatePaymentLock {

    /**
     * The provider is queried on every access, so each remote call uses whatever instance it
     * returns at that moment.
     */
    private val api: PaywallLockApi
        get() = apiProvider.get()

    /**
     * firstOrError makes the Single fail with NoSuchElementException if the configuration stream
     * completes without emitting.
     */
    override fun invoke(): Single<CreatePaymentLock.State> = getConfiguration()
        .take(1).firstOrError()
        .flatMap {
            if (it.paywallLockEnabled) remoteLockSingle()
            else dummyLockSingle()
        }

    /**
     * The dummy lock has fixed values and the current time, and is never passed to storage.
     */
    private fun dummyLockSingle(): Single<CreatePaymentLock.State> = Single.just(
        CreatePaymentLock.State.New(
            PaymentLock("0", OffsetDateTime.now().toString(), "Android", "Dummy device summary")
        )
    )

    /**
     * The lock is saved only on a successful reply, and saveLock itself skips invalid locks; any
     * error raised here, including one thrown while saving, goes through mapCreateError.
     */
    private fun remoteLockSingle(): Single<CreatePaymentLock.State> = api.createPaymentLock(PaymentTicketDataDto.createForDevice())
        .map {
            createNewState(it)
        }
        .doOnSuccess { state ->
            paymentLockStorage.saveLock(state.lock)
        }
        .onErrorResumeNext {
            mapCreateError(it)
        }

    // A 409 response carries the lock that already exists in its error body
    private fun mapCreateError(throwable: Throwable): SingleSource<CreatePaymentLock.State> {
        return if (throwable is HttpException && throwable.code() == 409) {
            // Throwing inside onErrorResumeNext fails the Single with this exception instead of
            // the original HTTP error.
            val responseBody = throwable.response()?.errorBody() ?: throw IllegalArgumentException("missing error body for 409 response, can not parse lock")

            val reader = JsonReader(InputStreamReader(responseBody.byteStream()))
            val dto = gson.fromJson<PaymentTicketResponseDto>(reader, TypeToken.get(PaymentTicketResponseDto::class.java))
            val lock = dto.paymentLock
            // isSameLock is true only when the stored creation date matches and the lock is valid;
            // a matching date on an invalid lock gives false. Existing locks are not saved.
            Single.just(CreatePaymentLock.State.Existing(lock, isSameLock = paymentLockStorage.isSameLock(lock) && lock.isValid))
        } else {
            // Network errors and non-409 HTTP codes propagate as they are.
            Single.error(throwable)
        }
    }

    private fun createNewState(dto: PaymentTicketResponseDto): CreatePaymentLock.State = CreatePaymentLock.State.New(dto.paymentLock)
}
