/*
 * Supplies NetworkMarkActivitySeen to Dagger by wrapping a NotificationApi provider. Each get()
 * call returns a new instance that holds the provider unresolved, so the API is obtained only when
 * that instance uses it.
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
public final class NetworkMarkActivitySeen_Factory implements Factory<NetworkMarkActivitySeen> {
  private final Provider<NotificationApi> notificationApiProvider;

  public NetworkMarkActivitySeen_Factory(Provider<NotificationApi> notificationApiProvider) {
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public NetworkMarkActivitySeen get() {
    // The provider is not called here, so get() itself never triggers creation of NotificationApi.
    return newInstance(notificationApiProvider);
  }

  public static NetworkMarkActivitySeen_Factory create(
      Provider<NotificationApi> notificationApiProvider) {
    return new NetworkMarkActivitySeen_Factory(notificationApiProvider);
  }

  public static NetworkMarkActivitySeen newInstance(
      Provider<NotificationApi> notificationApiProvider) {
    return new NetworkMarkActivitySeen(notificationApiProvider);
  }
}
