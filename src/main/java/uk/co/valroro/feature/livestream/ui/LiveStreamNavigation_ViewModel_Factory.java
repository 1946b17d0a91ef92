/*
 * Supplies LiveStreamNavigation.ViewModel instances for dependency injection. get resolves the
 * GetChannelPresence provider on each call and builds a new ViewModel around the result. Two calls
 * therefore give two view models, each holding whatever presence object the provider returned
 * then.
 */
package uk.co.valroro.feature.livestream.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.lib.pubnub.GetChannelPresence;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiveStreamNavigation_ViewModel_Factory implements Factory<LiveStreamNavigation.ViewModel> {
  private final Provider<GetChannelPresence> presenceProvider;

  public LiveStreamNavigation_ViewModel_Factory(Provider<GetChannelPresence> presenceProvider) {
    this.presenceProvider = presenceProvider;
  }

  @Override
  public LiveStreamNavigation.ViewModel get() {
    return newInstance(presenceProvider.get());
  }

  public static LiveStreamNavigation_ViewModel_Factory create(
      Provider<GetChannelPresence> presenceProvider) {
    return new LiveStreamNavigation_ViewModel_Factory(presenceProvider);
  }

  /**
   * Direct construction path for callers that already hold a presence object.
   */
  public static LiveStreamNavigation.ViewModel newInstance(GetChannelPresence presence) {
    return new LiveStreamNavigation.ViewModel(presence);
  }
}
