/*
 * Supplies NetworkResetUnreadActivitiesCounter to Dagger. Each get() builds a new instance that
 * keeps the NotificationApi provider rather than its value. The API is therefore resolved lazily,
 * and may be resolved again, by the built object instead of by this factory.
 */
package uk.co.valroro.feature.notification.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkResetUnreadActivitiesCounter_Factory implements Factory<NetworkResetUnreadActivitiesCounter> {
  private final Provider<NotificationApi> notificationApiProvider;

  public NetworkResetUnreadActivitiesCounter_Factory(
      Provider<NotificationApi> notificationApiProvider) {
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public NetworkResetUnreadActivitiesCounter get() {
    // The provider is forwarded as is, and newInstance does the same for callers outside Dagger.
    return newInstance(notificationApiProvider);
  }

  public static NetworkResetUnreadActivitiesCounter_Factory create(
      Provider<NotificationApi> notificationApiProvider) {
    return new NetworkResetUnreadActivitiesCounter_Factory(notificationApiProvider);
  }

  public static NetworkResetUnreadActivitiesCounter newInstance(
      Provider<NotificationApi> notificationApiProvider) {
    return new NetworkResetUnreadActivitiesCounter(notificationApiProvider);
  }
}
