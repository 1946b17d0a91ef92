/*
 * Dagger factory that builds AudienceStream from five injected dependencies. The constructor or
 * create() stores one Provider per dependency, and each get() asks every Provider for a value and
 * hands the values to newInstance, which always constructs a fresh AudienceStream. newInstance can
 * also be called directly with ready-made arguments, which skips the Providers entirely.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.livestream.data.GetLiveStreamRequiredSubscription;
import uk.co.valroro.feature.livestream.domain.FetchLiveStreamUrl;
import uk.co.valroro.feature.livestream.domain.FetchScreenSharingUid;
import uk.co.valroro.feature.livestream.domain.ObserveLiveStreamStatus;
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AudienceStream_Factory implements Factory<AudienceStream> {
  /**
   * Providers are held instead of values, so each dependency is resolved on every get() call and
   * not when the factory is built.
   */
  private final Provider<GetLiveStreamRequiredSubscription> subscriptionProvider;

  private final Provider<RestoreOwnedSubscriptions> restoreProvider;

  private final Provider<FetchLiveStreamUrl> urlProvider;

  private final Provider<FetchScreenSharingUid> uidProvider;

  private final Provider<ObserveLiveStreamStatus> statusProvider;

  public AudienceStream_Factory(Provider<GetLiveStreamRequiredSubscription> subscriptionProvider,
      Provider<RestoreOwnedSubscriptions> restoreProvider,
      Provider<FetchLiveStreamUrl> urlProvider, Provider<FetchScreenSharingUid> uidProvider,
      Provider<ObserveLiveStreamStatus> statusProvider) {
    this.subscriptionProvider = subscriptionProvider;
    this.restoreProvider = restoreProvider;
    this.urlProvider = urlProvider;
    this.uidProvider = uidProvider;
    this.statusProvider = statusProvider;
  }

  @Override
  public AudienceStream get() {
    // Java evaluates arguments left to right, so the Providers are queried in
    // constructor-parameter order: subscription, restore, url, uid, status. An exception from any
    // Provider stops the remaining ones from being queried, and no AudienceStream is built.
    return newInstance(subscriptionProvider.get(), restoreProvider.get(), urlProvider.get(), uidProvider.get(), statusProvider.get());
  }

  public static AudienceStream_Factory create(
      Provider<GetLiveStreamRequiredSubscription> subscriptionProvider,
      Provider<RestoreOwnedSubscriptions> restoreProvider,
      Provider<FetchLiveStreamUrl> urlProvider, Provider<FetchScreenSharingUid> uidProvider,
      Provider<ObserveLiveStreamStatus> statusProvider) {
    // Each call yields a separate factory instance that wraps the same Providers, and nothing is
    // resolved until get() runs.
    return new AudienceStream_Factory(subscriptionProvider, restoreProvider, urlProvider, uidProvider, statusProvider);
  }

  public static AudienceStream newInstance(GetLiveStreamRequiredSubscription subscription,
      RestoreOwnedSubscriptions restore, FetchLiveStreamUrl url, FetchScreenSharingUid uid,
      ObserveLiveStreamStatus status) {
    // The parameter order here mirrors the AudienceStream constructor, so a reordering on one side
    // must be made on both.
    return new AudienceStream(subscription, restore, url, uid, status);
  }
}
