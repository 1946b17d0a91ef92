/*
 * Hilt module in the singleton component that maps ten purchase and verification interfaces to
 * their implementations. The BillingClientRx.Factory bound here is also the one
 * GoogleBillingPurchaseInAppItem receives, since PurchaseInAppModule binds only PurchaseInAppItem.
 * A second binding for any of these types in the same component makes Dagger fail at build time.
 */
package uk.co.valroro.feature.purchase.data

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions
import uk.co.valroro.feature.purchase.data.verify.RestoreOwnedSubscriptionsImpl
import uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseJobScheduler
import uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseNetwork
import uk.co.valroro.feature.purchase.domain.CreatePaymentLock
import uk.co.valroro.feature.purchase.domain.GetPaymentLock
import uk.co.valroro.feature.purchase.domain.ObserveInAppMessage
import uk.co.valroro.feature.purchase.domain.ProcessPurchase
import uk.co.valroro.feature.purchase.domain.PurchaseItem
import uk.co.valroro.feature.purchase.domain.RemovePaymentLock
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchase
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.BillingClientRxFactory

/**
 * Binds the purchase interfaces the start path injects to their network implementations, and
 * the billing client factory they share.
 */
@dagger.Module
@InstallIn(SingletonComponent::class)
abstract class PurchaseModule {

    @Binds
    abstract fun bindGetPaymentLock(impl: NetworkGetPaymentLock): GetPaymentLock

    /**
     * GoogleBillingPurchaseItem calls this after a purchase completes, or after it fails for any
     * reason other than a foreign lock.
     */
    @Binds
    abstract fun bindRemovePaymentLock(impl: NetworkRemovePaymentLock): RemovePaymentLock

    @Binds
    abstract fun bindObserveInAppMessage(impl: NetworkObserveInAppMessage): ObserveInAppMessage

    @Binds
    abstract fun bindRestoreOwnedSubscriptions(impl: RestoreOwnedSubscriptionsImpl): RestoreOwnedSubscriptions

    @Binds
    abstract fun bindVerifyPurchase(impl: VerifyPurchaseNetwork): VerifyPurchase

    /**
     * Each purchase asks this factory for a new client on every invocation.
     */
    @Binds
    abstract fun bindBillingClientFactory(impl: BillingClientRxFactory): BillingClientRx.Factory

    /**
     * Supplies the lock state that GoogleBillingPurchaseItem confirms before it queries the store.
     */
    @Binds
    abstract fun bindCreatePaymentLock(impl: NetworkCreatePaymentLock): CreatePaymentLock

    @Binds
    abstract fun bindVerifyPurchaseJob(impl: VerifyPurchaseJobScheduler): VerifyPurchaseJob

    @Binds
    abstract fun bindProcessPurchase(impl: ProcessPurchaseImpl): ProcessPurchase

    /**
     * Covers subscription plans only; one-time products use PurchaseInAppModule's binding.
     */
    @Binds
    abstract fun bindPurchaseItem(impl: GoogleBillingPurchaseItem): PurchaseItem
}
