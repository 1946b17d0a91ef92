/*
 * Supplies NetworkMarkAllAsRead to Dagger. Each get() builds a new instance around the
 * NotificationApi provider without calling it, which leaves creation of the API to the moment the
 * instance needs it.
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
public final class NetworkMarkAllAsRead_Factory implements Factory<NetworkMarkAllAsRead> {
  private final Provider<NotificationApi> notificationApiProvider;

  public NetworkMarkAllAsRead_Factory(Provider<NotificationApi> notificationApiProvider) {
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public NetworkMarkAllAsRead get() {
    // No scoping applies here, so two get() calls return two distinct objects.
    return newInstance(notificationApiProvider);
  }

  public static NetworkMarkAllAsRead_Factory create(
      Provider<NotificationApi> notificationApiProvider) {
    return new NetworkMarkAllAsRead_Factory(notificationApiProvider);
  }

  public static NetworkMarkAllAsRead newInstance(
      Provider<NotificationApi> notificationApiProvider) {
    return new NetworkMarkAllAsRead(notificationApiProvider);
  }
}
