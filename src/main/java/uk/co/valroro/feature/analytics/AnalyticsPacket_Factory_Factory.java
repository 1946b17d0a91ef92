/*
 * Builds AnalyticsPacket.Factory objects for Dagger. get() reads an Application and a GetUserId
 * from the two providers stored at construction and passes them to newInstance, which calls the
 * Factory constructor. Nothing is cached, so every get() call returns a new Factory and calls each
 * provider once.
 */
package uk.co.valroro.feature.analytics;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsPacket_Factory_Factory implements Factory<AnalyticsPacket.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<GetUserId> getUserIdProvider;

  public AnalyticsPacket_Factory_Factory(Provider<Application> applicationProvider,
      Provider<GetUserId> getUserIdProvider) {
    this.applicationProvider = applicationProvider;
    this.getUserIdProvider = getUserIdProvider;
  }

  @Override
  public AnalyticsPacket.Factory get() {
    return newInstance(applicationProvider.get(), getUserIdProvider.get());
  }

  public static AnalyticsPacket_Factory_Factory create(Provider<Application> applicationProvider,
      Provider<GetUserId> getUserIdProvider) {
    return new AnalyticsPacket_Factory_Factory(applicationProvider, getUserIdProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; get() also goes through it, so
   * both paths build the Factory the same way.
   */
  public static AnalyticsPacket.Factory newInstance(Application application,
      GetUserId getUserId) {
    return new AnalyticsPacket.Factory(application, getUserId);
  }
}
