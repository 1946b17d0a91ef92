/*
 * Turns a Retrofit instance into a NotificationApi for Dagger. get() resolves Retrofit from its
 * provider on every call, then delegates to the module's notificationApi method through
 * provideNotificationApi.
 */
package uk.co.valroro.feature.notification.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationApi_Module_NotificationApiFactory implements Factory<NotificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NotificationApi_Module_NotificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationApi get() {
    return provideNotificationApi(retrofitProvider.get());
  }

  public static NotificationApi_Module_NotificationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NotificationApi_Module_NotificationApiFactory(retrofitProvider);
  }

  public static NotificationApi provideNotificationApi(Retrofit retrofit) {
    // The module singleton does the actual creation. Dagger's checkNotNullFromProvides throws a
    // NullPointerException if it returns null, so a NotificationApi obtained here is never null.
    return Preconditions.checkNotNullFromProvides(NotificationApi.Module.INSTANCE.notificationApi(retrofit));
  }
}
