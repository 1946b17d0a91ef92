/*
 * Builds NetworkGetNotificationActivities instances for Dagger from two providers. Each get() call
 * creates a new object. The NotificationApi provider is handed over as a provider, so the API is
 * not resolved at construction time. The ActivitiesConverter provider, by contrast, is resolved on
 * every get() call.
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
public final class NetworkGetNotificationActivities_Factory implements Factory<NetworkGetNotificationActivities> {
  private final Provider<NotificationApi> notificationApiProvider;

  private final Provider<ActivitiesConverter> activitiesConverterProvider;

  public NetworkGetNotificationActivities_Factory(
      Provider<NotificationApi> notificationApiProvider,
      Provider<ActivitiesConverter> activitiesConverterProvider) {
    this.notificationApiProvider = notificationApiProvider;
    this.activitiesConverterProvider = activitiesConverterProvider;
  }

  @Override
  public NetworkGetNotificationActivities get() {
    // Only the converter is fetched here. Passing the API provider itself defers creating
    // NotificationApi until the built object asks for it.
    return newInstance(notificationApiProvider, activitiesConverterProvider.get());
  }

  public static NetworkGetNotificationActivities_Factory create(
      Provider<NotificationApi> notificationApiProvider,
      Provider<ActivitiesConverter> activitiesConverterProvider) {
    return new NetworkGetNotificationActivities_Factory(notificationApiProvider, activitiesConverterProvider);
  }

  /**
   * Callers that already hold a converter can use this static path and skip the factory instance.
   */
  public static NetworkGetNotificationActivities newInstance(
      Provider<NotificationApi> notificationApiProvider, ActivitiesConverter activitiesConverter) {
    return new NetworkGetNotificationActivities(notificationApiProvider, activitiesConverter);
  }
}
