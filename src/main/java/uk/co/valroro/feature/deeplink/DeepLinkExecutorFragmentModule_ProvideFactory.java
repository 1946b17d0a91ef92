/*
 * Creates a DeepLinkExecutor for a fragment: get() resolves the fragment, group lookup, analytics
 * client and account observer from their providers. It passes them, with the unresolved
 * posts-service provider, to the stored module's provide method. The result is checked for null
 * before it is returned, and each get() goes through the module again.
 */
package uk.co.valroro.feature.deeplink;

import androidx.fragment.app.Fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.analytics.AnalyticsClient;
import uk.co.valroro.feature.group.domain.GetGroup;
import uk.co.valroro.feature.post.data.PostsServiceRetrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeepLinkExecutorFragmentModule_ProvideFactory implements Factory<DeepLinkExecutor> {
  /**
   * Module instance supplied at construction and reused for each get().
   */
  private final DeepLinkExecutorFragmentModule module;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<GetGroup> groupProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  /**
   * Forwarded unresolved, so building the posts service is left to the executor.
   */
  private final Provider<PostsServiceRetrofit> postsServiceProvider;

  private final Provider<ObserveAccount> accountProvider;

  public DeepLinkExecutorFragmentModule_ProvideFactory(DeepLinkExecutorFragmentModule module,
      Provider<Fragment> fragmentProvider, Provider<GetGroup> groupProvider,
      Provider<AnalyticsClient> analyticsClientProvider,
      Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<ObserveAccount> accountProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.groupProvider = groupProvider;
    this.analyticsClientProvider = analyticsClientProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public DeepLinkExecutor get() {
    // Unlike the activity factory, this one passes the group before the analytics client, matching
    // this module's provide signature.
    return provide(module, fragmentProvider.get(), groupProvider.get(), analyticsClientProvider.get(), postsServiceProvider, accountProvider.get());
  }

  public static DeepLinkExecutorFragmentModule_ProvideFactory create(
      DeepLinkExecutorFragmentModule module, Provider<Fragment> fragmentProvider,
      Provider<GetGroup> groupProvider, Provider<AnalyticsClient> analyticsClientProvider,
      Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<ObserveAccount> accountProvider) {
    // The constructor and create take the same six arguments in the same order; both only store
    // references and resolve nothing.
    return new DeepLinkExecutorFragmentModule_ProvideFactory(module, fragmentProvider, groupProvider, analyticsClientProvider, postsServiceProvider, accountProvider);
  }

  public static DeepLinkExecutor provide(DeepLinkExecutorFragmentModule instance,
      Fragment fragment, GetGroup group, AnalyticsClient analyticsClient,
      Provider<PostsServiceRetrofit> postsService, ObserveAccount account) {
    DeepLinkExecutor executor = instance.provide(fragment, group, analyticsClient, postsService, account);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(executor);
    return executor;
  }
}
