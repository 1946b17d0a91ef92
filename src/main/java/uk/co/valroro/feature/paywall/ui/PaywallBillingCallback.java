/*
 * Serves two unrelated roles in one class. As an RxJava Function it turns a Throwable into an
 * error result through one of seven static mappers, chosen by the kind fixed at construction. As a
 * Play Billing PurchasesUpdatedListener it forwards every purchase update to
 * BillingClientRxFactory and ignores the kind.
 */
package uk.co.valroro.feature.paywall.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import io.reactivex.functions.Function;

import java.util.List;

import uk.co.valroro.feature.post.ui.home.source.AccountGroupsPagingSource;
import uk.co.valroro.feature.post.ui.home.source.RecentPostsPagingSource;
import uk.co.valroro.feature.post.ui.home.source.UpcomingEventsPagingSource;
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource;
import uk.co.valroro.feature.purchase.data.NetworkGetPaymentLock;
import uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseRxWorker;
import uk.co.valroro.lib.billingclient.BillingClientRxFactory;

public final class PaywallBillingCallback implements Function, PurchasesUpdatedListener {
  public final int kind;

  public PaywallBillingCallback(int kind) {
    this.kind = kind;
  }

  /**
   * Applies this function to the given argument.
   *
   * @param arg the function argument
   * @return the function result
   */
  @Override
  public Object apply(Object arg) {
    // Kinds 0 to 5 each select a named mapper. Every other value, including negative ones, goes to
    // the purchase-verification worker's failure mapper. Each branch casts the argument to
    // Throwable, so any other input throws ClassCastException.
    switch (kind) {
      case 0:
      return PaywallViewModel.errorToResult((java.lang.Throwable) arg);
      case 1:
      return AccountGroupsPagingSource.toErrorResult((java.lang.Throwable) arg);
      case 2:
      return RecentPostsPagingSource.toErrorResult((java.lang.Throwable) arg);
      case 3:
      return UpcomingEventsPagingSource.toErrorResult((java.lang.Throwable) arg);
      case 4:
      return WallPostPagingSource.toErrorResult((java.lang.Throwable) arg);
      case 5:
      return NetworkGetPaymentLock.onLockError((java.lang.Throwable) arg);
      default:
      return VerifyPurchaseRxWorker.toFailureResult((java.lang.Throwable) arg);
    }
  }

  @Override
  public void onPurchasesUpdated(BillingResult __, List ___) {
    // The billing result and purchase list are passed on unchanged, and this method never reads
    // the kind.
    BillingClientRxFactory.handlePurchasesUpdated(__, ___);
  }}
