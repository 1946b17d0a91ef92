/*
 * Dagger factory for OnDiskServerUrlStorage. It keeps providers for the Application and
 * IsCompanionApp and resolves both each time an instance is requested.
 */
package uk.co.valroro.lib.network;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.IsCompanionApp;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnDiskServerUrlStorage_Factory implements Factory<OnDiskServerUrlStorage> {
  private final Provider<Application> applicationProvider;

  private final Provider<IsCompanionApp> isCompanionAppProvider;

  public OnDiskServerUrlStorage_Factory(Provider<Application> applicationProvider,
      Provider<IsCompanionApp> isCompanionAppProvider) {
    this.applicationProvider = applicationProvider;
    this.isCompanionAppProvider = isCompanionAppProvider;
  }

  @Override
  public OnDiskServerUrlStorage get() {
    // The providers are resolved here on each get, not in the constructor. So every storage
    // receives what the providers return at that moment, and this factory applies no scoping of
    // its own.
    return newInstance(applicationProvider.get(), isCompanionAppProvider.get());
  }

  public static OnDiskServerUrlStorage_Factory create(Provider<Application> applicationProvider,
      Provider<IsCompanionApp> isCompanionAppProvider) {
    return new OnDiskServerUrlStorage_Factory(applicationProvider, isCompanionAppProvider);
  }

  /**
   * Static path for callers that already hold both values. get also goes through it, so
   * construction happens in one place.
   */
  public static OnDiskServerUrlStorage newInstance(Application application,
      IsCompanionApp isCompanionApp) {
    return new OnDiskServerUrlStorage(application, isCompanionApp);
  }
}
