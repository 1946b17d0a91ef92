/*
 * Declares the Retrofit endpoints for the payment-ticket lock under /api/v3/payment_ticket, which
 * create it with a body, read it back and complete it, and binds the interface into the Hilt
 * singleton graph.
 */
package uk.co.valroro.feature.purchase.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PaywallLockApi {

    @POST("/api/v3/payment_ticket")
    fun createPaymentLock(@Body paymentTicketData: PaymentTicketDataDto): Single<PaymentTicketResponseDto>

    @GET("/api/v3/payment_ticket")
    fun getPaymentLock(): Single<PaymentTicketResponseDto>

    /**
     * Returns Completable, so callers only learn success or failure; no response body is read.
     */
    @POST("/api/v3/payment_ticket/complete")
    fun removePaymentLock(): Completable

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {

        @Provides
        fun providePaywallLockApi(retrofit: Retrofit): PaywallLockApi {
            // Unscoped @Provides, so each injection gets a fresh proxy built from the shared
            // Retrofit.
            return retrofit.create(PaywallLockApi::class.java)
        }
    }
}
