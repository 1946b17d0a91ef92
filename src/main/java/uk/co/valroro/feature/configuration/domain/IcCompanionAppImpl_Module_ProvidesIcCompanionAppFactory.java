/*
 * Supplies the IsCompanionApp binding by handing an IcCompanionAppImpl from the injected provider
 * to the module's provideIcCompanionApp and rejecting a null result.
 */
package uk.co.valroro.feature.configuration.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IcCompanionAppImpl_Module_ProvidesIcCompanionAppFactory implements Factory<IsCompanionApp> {
  /**
   * Queried once per get(), so whether callers share one implementation depends on how this
   * provider is bound.
   */
  private final Provider<IcCompanionAppImpl> providerProvider;

  public IcCompanionAppImpl_Module_ProvidesIcCompanionAppFactory(
      Provider<IcCompanionAppImpl> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public IsCompanionApp get() {
    return provideIcCompanionApp(providerProvider.get());
  }

  public static IcCompanionAppImpl_Module_ProvidesIcCompanionAppFactory create(
      Provider<IcCompanionAppImpl> providerProvider) {
    return new IcCompanionAppImpl_Module_ProvidesIcCompanionAppFactory(providerProvider);
  }

  public static IsCompanionApp provideIcCompanionApp(IcCompanionAppImpl provider) {
    IsCompanionApp companionApp = IcCompanionAppImpl.Module.INSTANCE.provideIcCompanionApp(provider);
    // Throws NullPointerException if the module method returned null, so consumers never receive a
    // null IsCompanionApp.
    Preconditions.checkNotNullFromProvides(companionApp);
    return companionApp;
  }
}
