/*
 * Builds SelectCommunityViewModel from an in-memory server URL storage and a configuration use
 * case, both held as providers. get resolves both on each call, so every call yields a new view
 * model.
 */
package uk.co.valroro.feature.account.ui.register;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.lib.network.InMemoryServerUrlStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectCommunityViewModel_Factory implements Factory<SelectCommunityViewModel> {
  private final Provider<InMemoryServerUrlStorage> storageProvider;

  private final Provider<GetConfiguration> configurationProvider;

  public SelectCommunityViewModel_Factory(Provider<InMemoryServerUrlStorage> storageProvider,
      Provider<GetConfiguration> configurationProvider) {
    this.storageProvider = storageProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public SelectCommunityViewModel get() {
    // Both providers are read at call time, not at construction, so the instances used can differ
    // from one call to the next.
    return newInstance(storageProvider.get(), configurationProvider.get());
  }

  public static SelectCommunityViewModel_Factory create(
      Provider<InMemoryServerUrlStorage> storageProvider,
      Provider<GetConfiguration> configurationProvider) {
    return new SelectCommunityViewModel_Factory(storageProvider, configurationProvider);
  }

  /**
   * The single place the view model's constructor is called; the storage comes first, then the
   * configuration.
   */
  public static SelectCommunityViewModel newInstance(InMemoryServerUrlStorage storage,
      GetConfiguration configuration) {
    return new SelectCommunityViewModel(storage, configuration);
  }
}
