/*
 * Wraps one of four static calls in a single RxJava Action. A constructor stores an int selector
 * and three objects, and run() casts those objects to the types the chosen case needs and forwards
 * them. Selectors 0, 1 and 2 each pick one call, and every other value runs the purchase call.
 */
package uk.co.valroro.feature.analytics;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import io.reactivex.functions.Action;

import uk.co.valroro.feature.member.data.FiltersDataSource;
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel;
import uk.co.valroro.feature.purchase.data.GoogleBillingPurchaseInAppItem;

/** Runs one of several deferred calls, picked by {@code $switch}, with the stored arguments. */
public final class SwitchAction implements Action {
  public final int $switch;

  public final Object receiver;

  public final Object firstArg;

  public final Object secondArg;

  public SwitchAction(Object field1, Object field2, Object field3, int $switch) {
    this.$switch = $switch;
    receiver = field1;
    firstArg = field2;
    secondArg = field3;
  }

  /**
   * Differs from the first constructor only in the declared type of the third argument; both fill
   * the same fields, so the selector alone decides how they are read.
   */
  public SwitchAction(Object field1, Object field2, String field3, int $switch) {
    this.$switch = $switch;
    receiver = field1;
    secondArg = field3;
    firstArg = field2;
  }

  @Override
  public final void run() {
    switch ($switch) {
      case 0: {
        AnalyticsPacket packet = (AnalyticsPacket) firstArg;
        String triggeredByEvent = (String) secondArg;
        SendBatchEvents.access$cleanUpSentEvents((AnalyticsDbHelper) receiver, packet, triggeredByEvent);
        break;
      }
      case 1: {
        String key = (String) firstArg;
        // The argument order is swapped here: secondArg goes in before the key held in firstArg.
        FiltersDataSource.setFilterValue((FiltersDataSource) receiver, (String) secondArg, key);
        break;
      }
      case 2: {
        PostOnWallViewModel viewModel = (PostOnWallViewModel) firstArg;
        PostOnWallViewModel.access$setPostIdAndSave((PostOnWallViewModel.State) receiver, (String) secondArg, viewModel);
        break;
      }
      // Any selector other than 0 to 2 lands here, and the casts throw ClassCastException if the
      // stored objects are not a ProductDetails and a Purchase.
      default: {
        Purchase purchase = (Purchase) secondArg;
        GoogleBillingPurchaseInAppItem.access$handlePurchase((GoogleBillingPurchaseInAppItem) receiver, (ProductDetails) firstArg, purchase);
        break;
      }
    }
  }
}
