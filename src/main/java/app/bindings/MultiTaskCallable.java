/*
 * Runs one of many single-value tasks behind a single Callable. The constructor stores an integer
 * key and one untyped value, and call() casts that value to what the keyed case needs, runs the
 * task and returns its result. Most cases pass the value to a static loading or mapping helper. A
 * few do their own work instead: two build WebView boundary wrappers, one reserves the next alarm
 * id in the work database, one clears cached and stored app and login data, and one returns the
 * installation id.
 */
package app.bindings;

import androidx.media3.common.Player;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebViewRenderProcessImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.utils.IdGenerator;

import io.sentry.Sentry;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

import timber.log.Timber;

import uk.co.valroro.application.ClearAppData;
import uk.co.valroro.application.ClearAppDataAndLogout;
import uk.co.valroro.feature.account.data.NetworkObserveAccount;
import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.account.ui.saml.PwaToken;
import uk.co.valroro.feature.account.ui.saml.SamlViewModel;
import uk.co.valroro.feature.analytics.SendBatchEvents;
import uk.co.valroro.feature.comment.data.CommentResponseDto;
import uk.co.valroro.feature.comment.domain.CommentsRepository;
import uk.co.valroro.feature.configuration.data.NetworkGetConfiguration;
import uk.co.valroro.feature.configuration.data.NetworkGetStartup;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.configuration.domain.InMemoryCacheKt;
import uk.co.valroro.feature.folder.ui.player.FolderPlayerConnection;
import uk.co.valroro.feature.iap.ui.BuyInAppProductViewModel;
import uk.co.valroro.feature.licenses.data.GetDependenciesReport;
import uk.co.valroro.feature.member.data.FiltersDataSource;
import uk.co.valroro.feature.paywall.data.GetPaywallNetwork;
import uk.co.valroro.feature.post.data.CreatePost;
import uk.co.valroro.feature.post.data.PostResponseDto;
import uk.co.valroro.feature.post.data.PostResponseDtoInternal;
import uk.co.valroro.feature.post.domain.Post;
import uk.co.valroro.feature.post.domain.PostsRepositoryV2Impl;
import uk.co.valroro.feature.post.ui.command.PostCommandPresenter;
import uk.co.valroro.feature.post.ui.command.PostCommandViewModel;
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel;
import uk.co.valroro.lib.billingclient.BillingClientRxImpl;

public final class MultiTaskCallable implements Callable {
  /**
   * Fixed at construction, so each instance runs one task; keys 0 to 22 have their own case.
   */
  public final int key;
  /**
   * Cast by the keyed case to its expected type, so a mismatch fails with ClassCastException only
   * when call runs.
   */
  public final Object value;

  public MultiTaskCallable(Object value, int key) {
      this.key = key;
      this.value = value;
  }

  @Override
  public final Object call() {
      switch (this.key) {
          case 0:
              return CommentsRepository.mapComment((CommentResponseDto) this.value);
          case 1:
              return GetDependenciesReport.readReport((GetDependenciesReport) this.value);
          case 2:
              // Wraps the boundary interface held in value in a new reply proxy.
              return new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) this.value);
          case 3:
              {
                  // Built with the no-argument constructor and bound by assigning the boundary
                  // field, so the caller receives it already wired.
                  WebViewRenderProcessImpl impl = new WebViewRenderProcessImpl();
                  impl.mBoundaryInterface = (WebViewRendererBoundaryInterface) this.value;
                  return impl;
              }
          case 4:
              {
                  // Reserves an id from a counter kept in the work database's preference table
                  // under a fixed name, and returns the id reserved by this call.
                  WorkDatabase database = ((IdGenerator) this.value).workDatabase;
                  Long stored = database.preferenceDao().getLongValue("next_alarm_manager_id");
                  int fallback = 0;
                  int current;
                  // A missing row reads as null and counts as 0, so the first call returns 0 and
                  // stores 1.
                  if (stored != null) {
                      // The stored long is narrowed to int before the increment.
                      current = (int) stored.longValue();
                  } else {
                      current = 0;
                  }
                  // the stored id wraps around to 0 after Integer.MAX_VALUE
                  int next = current != Integer.MAX_VALUE ? current + 1 : fallback;
                  // The next value is saved before the current one is returned; a stored 41
                  // returns 41 and leaves 42 for the following call.
                  database.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", (long) next));
                  return current;
              }
          case 5:
              {
                  ClearAppData clearAppData = (ClearAppData) this.value;
                  // Wipes cached and stored session data in a fixed sequence; if any step throws,
                  // later steps are skipped, including the final clearing of the login vault.
                  InMemoryCacheKt.invalidate(clearAppData.observeStartup);
                  InMemoryCacheKt.invalidate(clearAppData.observeAccount);
                  InMemoryCacheKt.invalidate(clearAppData.getConfiguration);
                  InMemoryCacheKt.invalidate(clearAppData.observeAccountGroups);
                  InMemoryCacheKt.invalidate(clearAppData.observeAvailableGroups);
                  InMemoryCacheKt.invalidate(clearAppData.observeGroups);
                  // Both server URL stores, in memory and on disk, are reset by setting them to
                  // null.
                  clearAppData.inMemoryServerUrlStorage.set(null);
                  clearAppData.onDiskServerUrlStorage.set(null);
                  clearAppData.accountRepository.clearCache();
                  clearAppData.localDataStorage.clear();
                  clearAppData.gcmManager.reset();
                  com.google.firebase.c callback = new com.google.firebase.c(17);
                  Sentry.getCurrentHub().configureScope(callback);
                  clearAppData.loginDataVault.clear();
                  // The work is all side effects, so Kotlin's Unit is the task's result.
                  return Unit.INSTANCE;
              }
          case 6:
              {
                  // Reads the installation id, logs a debug line through Timber, then returns the
                  // id.
                  String installationId = ((ClearAppDataAndLogout) this.value).installation.getId();
                  Timber.Forest.d("We found installation id");
                  return installationId;
              }
          case 7:
              return NetworkObserveAccount.fetchAccount((NetworkObserveAccount) this.value);
          case 8:
              return AccountRepository.loadAccount((AccountRepository) this.value);
          case 9:
              return SamlViewModel.handleToken((PwaToken) this.value);
          case 10:
              return SendBatchEvents.prepareBatch((Configuration) this.value);
          case 11:
              return NetworkGetConfiguration.fetchConfiguration((NetworkGetConfiguration) this.value);
          case 12:
              return NetworkGetStartup.fetchStartup((NetworkGetStartup) this.value);
          case 13:
              return FolderPlayerConnection.queryPlayer((Player) this.value);
          case 14:
              return BuyInAppProductViewModel.mapProducts((List) this.value);
          case 15:
              return FiltersDataSource.loadFilters((FiltersDataSource) this.value);
          case 16:
              return GetPaywallNetwork.fetchPaywall((GetPaywallNetwork) this.value);
          case 17:
              return CreatePost.mapCreatedPost((PostResponseDtoInternal) this.value);
          case 18:
              return PostsRepositoryV2Impl.mapPost((PostResponseDto) this.value);
          case 19:
              return PostCommandPresenter.loadCommands((PostCommandPresenter) this.value);
          case 20:
              return PostCommandViewModel.commandsFor((Post) this.value);
          case 21:
              return PostOnWallViewModel.buildOptions((PostOnWallViewModel) this.value);
          case 22:
              return GroupFeedViewModel.checkNavigation((Configuration.Navigation) this.value);
          // Key 23 and every unlisted key, negatives included, connect the billing client from the
          // weak reference held in value.
          default:
              return BillingClientRxImpl.connectClient((WeakReference) this.value);
      }
  }
}
