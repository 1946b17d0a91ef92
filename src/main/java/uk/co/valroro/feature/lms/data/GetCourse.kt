/*
 * Loads a course from the LMS API and maps it. For an in-app-purchase course, it also works out
 * the price shown to the user. If the user already owns the product, the course is returned as
 * Free. Otherwise Play Billing is asked for the product details, and the price is filled in from
 * them. The steps run in order, getCourse, toCourse, checkPremium, purchaseOrFree,
 * queryProductDetails, then withPurchaseDetails, all within one Single, so a failure at any step
 * fails the whole call.
 */
package uk.co.valroro.feature.lms.data

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PurserApi
import uk.co.valroro.feature.purchase.domain.mapPurchaseItemException
import uk.co.valroro.lib.billingclient.BillingClientRx

class GetCourse @Inject constructor(
    private val apiProvider: Provider<LmsApi>,
    private val retrofitProvider: Provider<Retrofit>,
    private val courseMapper: CourseDto.Mapper,
    private val billingClientFactory: BillingClientRx.Factory
) {

    fun getCourse(id: String): Single<Course> =
        api.getCourse(id).flatMapMaybe { it.toCourse() }.toSingle().flatMap(::checkPremium)

    /**
     * Only InAppPurchase causes the owned-products request. Every other status passes through
     * unchanged, with no extra network call.
     */
    private fun checkPremium(course: Course): Single<Course> =
        when (val premiumStatus = course.premiumStatus) {
            is Course.PremiumStatus.InAppPurchase ->
                purserApi.ownedProducts().flatMap { ownedProducts -> purchaseOrFree(premiumStatus, course, ownedProducts) }
            else ->
                Single.just(course)
        }

    private fun purchaseOrFree(
        premiumStatus: Course.PremiumStatus.InAppPurchase,
        course: Course,
        ownedProducts: OwnedProductsDto
    ): Single<Course> =
        if (ownedProducts.hasProduct(premiumStatus.productId)) {
            // Ownership takes priority over the store. An owned product is marked Free, and no
            // billing query is made.
            Single.just(course.copy(premiumStatus = Course.PremiumStatus.Free))
        } else {
            premiumStatus.queryProductDetails(course)
        }

    private fun Course.PremiumStatus.InAppPurchase.queryProductDetails(course: Course): Single<Course> {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()
        // A new billing client is created for each query. Errors go through
        // mapPurchaseItemException with the product id before they reach the caller of getCourse.
        return billingClientFactory.create().queryProductDetails(queryProductDetailsParams)
            .mapPurchaseItemException(productId)
            .map { course.withPurchaseDetails(this, it) }
    }

    private fun Course.withPurchaseDetails(
        premiumStatus: Course.PremiumStatus.InAppPurchase,
        productDetails: ProductDetails
    ): Course {
        // The price is null when the details have no one-time purchase offer. In that case the
        // course stays InAppPurchase, with a null price.
        val formattedPrice = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
        return copy(
            premiumStatus = premiumStatus.copy(price = formattedPrice)
        )
    }

    /**
     * The API is resolved from the provider on each access rather than stored in a field.
     */
    private val api: LmsApi
        get() = apiProvider.get()

    /**
     * Creates a new PurserApi from the current Retrofit instance every time it is read.
     */
    private val purserApi: PurserApi
        get() = retrofitProvider.get().create(PurserApi::class.java)

    // A null mapping result completes empty, which toSingle() turns into an error.
    private fun CourseDto.Response.toCourse(): Maybe<Course> = Maybe.fromCallable { courseMapper.map(this) }
}
