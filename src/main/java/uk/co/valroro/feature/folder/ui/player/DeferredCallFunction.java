/*
 * Packs up to three captured values and an integer selector into one no-argument Kotlin function,
 * so one class serves many deferred calls across features such as media browsing, camera capture,
 * member filters, the paywall, search paging and the web view. A caller builds an instance with
 * the values and a variant, and invoke later casts the stored values to the types that variant's
 * target needs and forwards them. The three constructors differ only in where the String sits in
 * the parameter list. Each one still stores the String in second, so the choice of constructor
 * never changes which slot a value lands in.
 */
package uk.co.valroro.feature.folder.ui.player;

import android.net.Uri;
import android.webkit.WebView;

import androidx.paging.PagingConfig;
import androidx.paging.PagingDataAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.ReportUserRequest;
import uk.co.valroro.feature.hashtag.domain.HashtagFilter;
import uk.co.valroro.feature.mediapicker.CaptureMedia;
import uk.co.valroro.feature.member.ui.filter.ViewFilter;
import uk.co.valroro.feature.member.ui.list.MemberListEntry;
import uk.co.valroro.feature.member.ui.list.MembersFragmentVM;
import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.feature.paywall.ui.PaywallViewModel;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedViewModel;
import uk.co.valroro.feature.post.ui.home.HomeFragment;
import uk.co.valroro.feature.search.data.GroupFilter;
import uk.co.valroro.feature.search.ui.SubSearchArticlesFragment;
import uk.co.valroro.feature.search.ui.SubSearchFoldersFragment;
import uk.co.valroro.feature.search.ui.SubSearchGroupsFragment;
import uk.co.valroro.feature.search.ui.SubSearchHashtagsFragment;
import uk.co.valroro.feature.search.ui.SubSearchMembersFragment;
import uk.co.valroro.feature.search.ui.SubSearchPostsFragment;
import uk.co.valroro.feature.webview.WebViewContainer;
import uk.co.valroro.feature.webview.WebViewContainer$setWebViewClient$1;

public final class DeferredCallFunction implements Function0 {
  /**
   * Selects the target in invoke. Values 0 through 12 pick specific calls, and any other value,
   * negative ones included, falls to the web view branch.
   */
  public final int variant;

  /**
   * All captured values are typed Object and cast only in invoke, so a value of the wrong type for
   * the chosen variant fails with ClassCastException when the function runs, not when it is built.
   */
  public final Object first;

  public final Object second;

  public final Object third;

  public DeferredCallFunction(Object first, Object second, Object third, int variant) {
    this.variant = variant;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public DeferredCallFunction(Object first, Object third, String second, int variant) {
    this.variant = variant;
    this.first = first;
    this.third = third;
    this.second = second;
  }

  public DeferredCallFunction(String second, Object first, Object third, int variant) {
    this.variant = variant;
    this.second = second;
    this.first = first;
    this.third = third;
  }

  @Override
  public final Object invoke() {
    // Targets do not always take the values in the order first, second, third. Variant 3 passes
    // first, third, second, and variants 7 to 12 pass second before first, so the slot a caller
    // fills must match the parameter order used in that case.
    switch(this.variant) {
      case 0: return MediaBrowserController.requestSection$lambda$4((MediaBrowserController) first, (String) second, (String) third);

      case 1: return CaptureMedia.capturePicture$lambda$1((Function1) first, (File) second, (Uri) third);

      case 2: return ViewFilter.bindFromFilter$lambda$11((ViewFilter) first, (LinkedHashMap) second, (Function0) third);

      case 3: return MembersFragmentVM.load$lambda$11((MembersFragmentVM) first, (MemberListEntry) third, (String) second);

      case 4: return PaywallViewModel.subscribeToPlan$lambda$5((PaywallViewModel) first, (Paywall.Plan) second, (WeakReference) third);

      case 5: return FriendFeedViewModel.profileToSubScreen$lambda$9((FriendFeedViewModel) first, (String) second, (ReportUserRequest) third);

      case 6: return HomeFragment.initPagingDataObserver$lambda$5((PagingDataAdapter) first, (HomeFragment) second, (Function1) third);

      case 7: return SubSearchArticlesFragment.SubSearchArticlesViewModel.loadPosts$lambda$1((String) second, (SubSearchArticlesFragment.SubSearchArticlesViewModel) first, (PagingConfig) third);

      case 8: return SubSearchFoldersFragment.SubSearchFoldersViewModel.loadPosts$lambda$1((String) second, (SubSearchFoldersFragment.SubSearchFoldersViewModel) first, (PagingConfig) third);

      case 9: return SubSearchGroupsFragment.SubSearchGroupsViewModel.loadGroups$lambda$3((String) second, (GroupFilter) first, (SubSearchGroupsFragment.SubSearchGroupsViewModel) third);

      case 10: return SubSearchHashtagsFragment.SubSearchHashtagsViewModel.loadHashtags$lambda$3((String) second, (HashtagFilter) first, (SubSearchHashtagsFragment.SubSearchHashtagsViewModel) third);

      case 11: return SubSearchMembersFragment.SubSearchMembersViewModel.createMembersSource$lambda$1((String) second, (SubSearchMembersFragment.SubSearchMembersViewModel) first, (PagingConfig) third);

      case 12: return SubSearchPostsFragment.SubSearchPostsViewModel.createSource$lambda$9((String) second, (SubSearchPostsFragment.SubSearchPostsViewModel) first, (PagingConfig) third);

      // With variant 13 or any unlisted value, first must be a WebViewContainer, third a WebView
      // and second a String, or the casts here throw.
      default: return WebViewContainer$setWebViewClient$1.shouldOverrideUrlLoading$lambda$0$lambda$1((WebViewContainer) first, (WebView) third, (String) second);
    }
  }
}
