/*
 * Loads the in-app products for a named product. It first fetches that product's Android product
 * ids and consumable flags from the server. It then asks the billing client for those ids' details
 * and merges both into InAppProduct values. A new billing client is created for each call and
 * closed when the request succeeds, fails or is disposed. A Hilt module binds this class as the
 * GetInAppProducts implementation.
 */
package uk.co.valroro.feature.iap.data

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.gson.annotations.SerializedName
import dagger.Binds
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import timber.log.Timber
import uk.co.valroro.feature.iap.domain.GetInAppProducts
import uk.co.valroro.feature.purchase.domain.InAppProduct
import uk.co.valroro.lib.billingclient.BillingClientRx

class NetworkGetInAppProducts @Inject constructor(
    private val billingClientFactory: BillingClientRx.Factory,
    private val retrofit: Provider<Retrofit>
) : GetInAppProducts {

    override fun invoke(productName: String): Single<List<InAppProduct>> {
        // The client is created when invoke runs, so each returned Single owns its own client.
        val billingClient = billingClientFactory.create()
        // Retrofit is taken from a Provider when invoke runs rather than when this class is
        // injected.
        return retrofit.get()
            .create(Api::class.java)
            .getAndroidProducts(productName)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { logLoadingProduct(productName, it) }
            .flatMap { buildProductDetails(productName, billingClient, it) }
            // The billing client is closed however the request ends
            .doOnDispose { billingClient.close() }
            .doOnSuccess { billingClient.close() }
            .doOnError { billingClient.close() }
    }

    private fun buildProductDetails(productId: String, billingClient: BillingClientRx, response: Api.AndroidProductsDto): Single<List<InAppProduct>> {
        val itemMap = response.toConsumableMap()
        val productIds = itemMap.keys
        return if (productIds.isEmpty()) {
            Timber.Forest.d("Received empty list of productIds for $productId")
            Single.just(emptyList<InAppProduct>())
        } else {
            billingClient
                .queryProductDetails(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(productIds.map {
                            // Every id is queried as an INAPP product, whatever its consumable
                            // flag.
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(it)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                        }).build()
                ).map { productList -> itemMap.toInAppProducts(productList) }
        }
    }

    interface Api {
        /**
         * The leading slash makes this path start at the base URL's host, replacing any base path.
         */
        @GET("/api/v1/purser/products/{product_name}/android_products")
        fun getAndroidProducts(@Path("product_name") productName: String): Single<AndroidProductsDto>

        data class AndroidProductsDto(
            @SerializedName("android_products") val androidProducts: List<Item>? = null,
            @SerializedName("name") val name: String? = null
        ) {
            data class Item(@SerializedName("product_id") val productId: String? = null,
                            @SerializedName("consumable") val consumable: Boolean? = null)

            // Example: items ("a", true), ("b", null) and (null, true) give {a=true, b=false}. An
            // item without an id is dropped, and for a repeated id the last flag wins.
            fun toConsumableMap() = androidProducts.orEmpty()
                .filterNotNull()
                .mapNotNull { dto ->
                    dto.productId?.to(dto.consumable ?: false)
                }.toMap()
        }
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        /**
         * Reusable lets Dagger cache the binding without tying it to a component scope.
         */
        @Reusable
        @Binds
        abstract fun bindGetInAppProducts(networkGetInAppProducts: NetworkGetInAppProducts): GetInAppProducts
    }

    private companion object {
        private fun logLoadingProduct(productId: String, dispose: Disposable) {
            Timber.Forest.d("Loading product $productId")
        }

        /**
         * The result follows the products the billing client returned, so ids it does not return
         * are left out. Consumable comes from the server map and defaults to false, and price is
         * null when a product has no one-time offer details.
         */
        private fun Map<String, Boolean>.toInAppProducts(productList: List<ProductDetails>) =
            productList.map { product ->
                InAppProduct(
                    productId = product.productId,
                    title = product.title,
                    description = product.description,
                    price = product.oneTimePurchaseOfferDetails?.formattedPrice,
                    consumable = this[product.productId] ?: false
                )
            }
    }
}
