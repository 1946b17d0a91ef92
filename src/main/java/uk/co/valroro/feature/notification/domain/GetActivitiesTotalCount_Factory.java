/*
 * Builds GetActivitiesTotalCount use cases for Dagger. get() and the static newInstance both
 * construct one from the NotificationApi Provider, and they pass the Provider itself rather than a
 * value taken from it. create wraps a Provider in this factory.
 */
package uk.co.valroro.feature.notification.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.notification.data.NotificationApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetActivitiesTotalCount_Factory implements Factory<GetActivitiesTotalCount> {
  private final Provider<NotificationApi> provider;

  public GetActivitiesTotalCount_Factory(Provider<NotificationApi> provider) {
    this.provider = provider;
  }

  @Override
  public GetActivitiesTotalCount get() {
    // Nothing is cached, so each call yields a new instance.
    return newInstance(provider);
  }

  public static GetActivitiesTotalCount_Factory create(Provider<NotificationApi> provider) {
    return new GetActivitiesTotalCount_Factory(provider);
  }

  public static GetActivitiesTotalCount newInstance(Provider<NotificationApi> provider) {
    return new GetActivitiesTotalCount(provider);
  }
}
