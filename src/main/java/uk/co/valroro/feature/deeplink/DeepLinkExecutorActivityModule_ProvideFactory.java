/*
 * Creates a DeepLinkExecutor for an activity: get() resolves the activity, analytics client, group
 * lookup and account observer from their providers, then calls the stored module's provide method.
 * Only a non-null executor is returned; a null one makes the call fail. The posts service alone is
 * passed on as an unresolved provider, so it is built only if and when the executor asks for it.
 */
package uk.co.valroro.feature.deeplink;

import androidx.fragment.app.FragmentActivity;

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
public final class DeepLinkExecutorActivityModule_ProvideFactory implements Factory<DeepLinkExecutor> {
  /**
   * Held as an instance rather than reached through a static INSTANCE; the same module object
   * serves every get().
   */
  private final DeepLinkExecutorActivityModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  private final Provider<GetGroup> groupProvider;

  /**
   * Kept as a Provider and forwarded as is; it is never called in this factory.
   */
  private final Provider<PostsServiceRetrofit> postsServiceProvider;

  private final Provider<ObserveAccount> accountProvider;

  public DeepLinkExecutorActivityModule_ProvideFactory(DeepLinkExecutorActivityModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<AnalyticsClient> analyticsClientProvider, Provider<GetGroup> groupProvider,
      Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<ObserveAccount> accountProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.analyticsClientProvider = analyticsClientProvider;
    this.groupProvider = groupProvider;
    this.postsServiceProvider = postsServiceProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public DeepLinkExecutor get() {
    // Argument order must match provide's parameters: activity, analytics client, group, then the
    // posts-service provider and the account observer.
    return provide(module, activityProvider.get(), analyticsClientProvider.get(), groupProvider.get(), postsServiceProvider, accountProvider.get());
  }

  public static DeepLinkExecutorActivityModule_ProvideFactory create(
      DeepLinkExecutorActivityModule module, Provider<FragmentActivity> activityProvider,
      Provider<AnalyticsClient> analyticsClientProvider, Provider<GetGroup> groupProvider,
      Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<ObserveAccount> accountProvider) {
    // Only stores the module and the providers; nothing is resolved until get() runs.
    return new DeepLinkExecutorActivityModule_ProvideFactory(module, activityProvider, analyticsClientProvider, groupProvider, postsServiceProvider, accountProvider);
  }

  public static DeepLinkExecutor provide(DeepLinkExecutorActivityModule instance,
      FragmentActivity activity, AnalyticsClient analyticsClient, GetGroup group,
      Provider<PostsServiceRetrofit> postsService, ObserveAccount account) {
    DeepLinkExecutor executor = instance.provide(activity, analyticsClient, group, postsService, account);
    // A null executor from the module raises NullPointerException here instead of reaching the
    // injection site.
    Preconditions.checkNotNullFromProvides(executor);
    return executor;
  }
}
