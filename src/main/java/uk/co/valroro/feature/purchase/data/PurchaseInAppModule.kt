package uk.co.valroro.feature.purchase.data

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.purchase.domain.PurchaseInAppItem

/**
 * Binds the one-time product purchase (courses) to its Google Play implementation.
 */
@dagger.Module
@InstallIn(SingletonComponent::class)
abstract class PurchaseInAppModule {

    @Binds
    abstract fun bindPurchaseInAppItem(impl: GoogleBillingPurchaseInAppItem): PurchaseInAppItem
}
