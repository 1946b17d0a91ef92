/*
 * Builds RegisterViewModel instances from nine providers held since construction. get resolves
 * eight of them at the moment of each call, then passes the string provider itself through
 * unresolved, so the view model decides when to read that string. create and the constructor build
 * identical factories, and newInstance is the one place the view model's constructor is called,
 * keeping the argument order in a single spot that get also relies on.
 */
package uk.co.valroro.feature.account.ui.register;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.data.policy.ReportLegalDocuments;
import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.account.ui.gcm.GcmManager;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions;
import uk.co.valroro.lib.appevents.AppEvents;
import uk.co.valroro.lib.network.OnDiskServerUrlStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  /**
   * Resolved on every get call, so each view model receives whatever handle the provider returns
   * at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ReportLegalDocuments> reportLegalDocumentsProvider;

  private final Provider<GetConfiguration> getConfigurationProvider;

  private final Provider<RestoreOwnedSubscriptions> restoreOwnedSubscriptionsProvider;

  private final Provider<AppEvents> appEventsProvider;

  private final Provider<GcmManager> gcmManagerProvider;

  private final Provider<OnDiskServerUrlStorage> onDiskServerUrlStorageProvider;

  /**
   * Stays a provider end to end because RegisterViewModel's constructor takes Provider<String>
   * rather than a String.
   */
  private final Provider<String> stringProvider;

  public RegisterViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ReportLegalDocuments> reportLegalDocumentsProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<RestoreOwnedSubscriptions> restoreOwnedSubscriptionsProvider,
      Provider<AppEvents> appEventsProvider, Provider<GcmManager> gcmManagerProvider,
      Provider<OnDiskServerUrlStorage> onDiskServerUrlStorageProvider,
      Provider<String> stringProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.reportLegalDocumentsProvider = reportLegalDocumentsProvider;
    this.getConfigurationProvider = getConfigurationProvider;
    this.restoreOwnedSubscriptionsProvider = restoreOwnedSubscriptionsProvider;
    this.appEventsProvider = appEventsProvider;
    this.gcmManagerProvider = gcmManagerProvider;
    this.onDiskServerUrlStorageProvider = onDiskServerUrlStorageProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Every call resolves the providers again and builds a new view model; only stringProvider is
    // handed over without calling get on it.
    return newInstance(savedStateHandleProvider.get(), accountRepositoryProvider.get(), reportLegalDocumentsProvider.get(), getConfigurationProvider.get(), restoreOwnedSubscriptionsProvider.get(), appEventsProvider.get(), gcmManagerProvider.get(), onDiskServerUrlStorageProvider.get(), stringProvider);
  }

  public static RegisterViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ReportLegalDocuments> reportLegalDocumentsProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<RestoreOwnedSubscriptions> restoreOwnedSubscriptionsProvider,
      Provider<AppEvents> appEventsProvider, Provider<GcmManager> gcmManagerProvider,
      Provider<OnDiskServerUrlStorage> onDiskServerUrlStorageProvider,
      Provider<String> stringProvider) {
    // Performs no checks or caching; it stores the same nine providers the constructor does.
    return new RegisterViewModel_Factory(savedStateHandleProvider, accountRepositoryProvider, reportLegalDocumentsProvider, getConfigurationProvider, restoreOwnedSubscriptionsProvider, appEventsProvider, gcmManagerProvider, onDiskServerUrlStorageProvider, stringProvider);
  }

  /**
   * The order of arguments here must match RegisterViewModel's constructor, and get passes them in
   * this same order, so reordering one means updating all three.
   */
  public static RegisterViewModel newInstance(SavedStateHandle savedStateHandle,
      AccountRepository accountRepository, ReportLegalDocuments reportLegalDocuments,
      GetConfiguration getConfiguration, RestoreOwnedSubscriptions restoreOwnedSubscriptions,
      AppEvents appEvents, GcmManager gcmManager, OnDiskServerUrlStorage onDiskServerUrlStorage,
      Provider<String> stringProvider) {
    return new RegisterViewModel(savedStateHandle, accountRepository, reportLegalDocuments, getConfiguration, restoreOwnedSubscriptions, appEvents, gcmManager, onDiskServerUrlStorage, stringProvider);
  }
}
