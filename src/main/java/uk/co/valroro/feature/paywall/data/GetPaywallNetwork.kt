/*
 * Builds a paywall from three sources: the server's paywall description, the first startup
 * configuration, and Google Play billing data for subscriptions. Each invoke creates its own
 * billing client and fetches the DTO and startup together. It then queries product details for the
 * DTO's Android subscription names, then current subscription purchases, and hands all four to
 * PaywallMapper. Billing failures for an unavailable service, an unsupported feature or
 * unavailable billing become empty lists, so the paywall still loads; any other error fails the
 * whole Single.
 */
package uk.co.valroro.feature.paywall.data

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Provider

import retrofit2.Retrofit

import timber.log.Timber

import uk.co.valroro.feature.configuration.domain.ObserveStartup
import uk.co.valroro.feature.configuration.domain.Startup
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.BillingClientRxExt
import uk.co.valroro.lib.billingclient.BillingError

class GetPaywallNetwork @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val billingClientFactory: BillingClientRx.Factory,
    private val paywallMapper: PaywallMapper,
    private val observeStartup: ObserveStartup
) : GetPaywall {

    override fun invoke(): Single<Paywall> {
        // Each call gets a new client, and ensureClosed at the end of the chain ties it to this
        // Single.
        val rx = billingClientFactory.create()
        // Only the first startup value is used; if the stream completes without one, firstOrError
        // fails the result.
        val startup = observeStartup.invoke().take(1).firstOrError()
        return with(BillingClientRxExt) {
            // Defer waits until subscription to create the Retrofit API and the request; zip waits
            // for both sources and fails if either does.
            Single
                .zip(Single.defer { fetchPaywallDto() }, startup) { paywall, startup -> paywall to startup }
                .flatMap { zipProducts(rx, it) }
                .ensureClosed(rx)
        }
    }

    private fun createPaywallApi(): PaywallApi {
        return retrofitProvider.get().create(PaywallApi::class.java)
    }

    private fun fetchPaywallDto(): Single<PaywallDto> {
        return createPaywallApi().getPaywall()
    }

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    /**
     * Logs every error before deciding whether to replace it with an empty list.
     */
    private fun <T> Single<List<T>>.withEmptyFallback(): Single<List<T>> {
        return doOnError { logError(it) }.onErrorResumeNext { fatal ->
            fallbackOnBillingError<T>(fatal)
        }
    }

    private fun <T> fallbackOnBillingError(fatal: Throwable): Single<List<T>> {
        return when {
            fatal is BillingError -> when (fatal.code) {
                // For example, BILLING_UNAVAILABLE becomes an empty list, while any other code, or
                // an error that is not a BillingError, is rethrown.
                BillingError.Code.SERVICE_UNAVAILABLE,
                BillingError.Code.FEATURE_NOT_SUPPORTED,
                BillingError.Code.BILLING_UNAVAILABLE -> Single.just(emptyList())
                else -> Single.error(fatal)
            }
            else -> Single.error(fatal)
        }
    }

    private fun queryProductDetails(
        rx: BillingClientRx,
        productIds: List<String>
    ): Single<List<ProductDetails>> {
        // An empty id list skips the billing call entirely, so a DTO naming no Android
        // subscriptions yields no product details.
        return if (productIds.isEmpty()) {
            Single.just(emptyList())
        } else {
            val products = productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType("subs")
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            rx.queryProductDetails(params).withEmptyFallback()
        }
    }

    private fun queryPurchases(rx: BillingClientRx): Single<List<Purchase>> {
        val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        return rx.queryPurchases(params).withEmptyFallback()
    }

    private fun zipProducts(
        rx: BillingClientRx,
        pair: Pair<PaywallDto, Startup>
    ): Single<Paywall> {
        val (paywallDto, startup) = pair
        // Products are queried before purchases, one after the other, both on the same client.
        return queryProductDetails(rx, paywallDto.getAndroidSubscriptionNames()).flatMap {
            loadPurchases(
                rx = rx,
                dto = paywallDto,
                startup = startup,
                productList = it
            )
        }
    }

    private fun loadPurchases(
        rx: BillingClientRx,
        dto: PaywallDto,
        startup: Startup,
        productList: List<ProductDetails>
    ): Single<Paywall> {
        return queryPurchases(rx = rx).map {
            mergePaywall(dto = dto, productList = productList, startup = startup, purchaseList = it)
        }
    }

    private fun mergePaywall(
        dto: PaywallDto,
        productList: List<ProductDetails>,
        startup: Startup,
        purchaseList: List<Purchase>
    ): Paywall {
        return paywallMapper.postsConverter(
            paywallDto = dto,
            productList = productList,
            startup = startup,
            purchaseList = purchaseList
        )
    }
}
