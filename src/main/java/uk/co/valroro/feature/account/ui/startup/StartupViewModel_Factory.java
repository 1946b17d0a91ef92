/*
 * Builds StartupViewModel from twenty providers. The constructor and create only store the
 * providers. Each get call resolves nineteen of them, passes appVersionProvider through
 * unresolved, and calls newInstance, which calls the view model constructor with the arguments in
 * the same order. Nothing is cached, so two get calls return two separate StartupViewModel
 * objects. Whether the dependencies inside them are shared depends on how each provider is bound.
 */
package uk.co.valroro.feature.account.ui.startup;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.data.onboarding.LocalDataStorage;
import uk.co.valroro.feature.account.data.startup.OverrideThemeColors;
import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.account.domain.onboarding.GetOnBoardingState;
import uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy;
import uk.co.valroro.feature.account.domain.policy.GetTermsPolicyState;
import uk.co.valroro.feature.account.ui.gcm.PushNotificationDeepLink;
import uk.co.valroro.feature.configuration.domain.GetBundledConfiguration;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.configuration.domain.IsCompanionApp;
import uk.co.valroro.feature.configuration.domain.IsPremiumApp;
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions;
import uk.co.valroro.feature.purchase.domain.GetPaymentLock;
import uk.co.valroro.feature.purchase.domain.RemovePaymentLock;
import uk.co.valroro.lib.auth.LoginDataVault;

/**
 * All state is final and set once in the constructor, so one factory can serve any number of get
 * calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StartupViewModel_Factory implements Factory<StartupViewModel> {
  /**
   * Unlike every other field, this provider is never resolved here: the view model gets the
   * provider itself and decides when, or whether, to read the version string.
   */
  private final Provider<String> appVersionProvider;

  /**
   * This provider and the eighteen that follow are each resolved once per get call.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ObserveAccount> observeAccountProvider;

  /**
   * isPremiumApp and isCompanionApp go to the fourth and fifth constructor positions, so their
   * order must match StartupViewModel's parameters.
   */
  private final Provider<IsPremiumApp> isPremiumAppProvider;

  private final Provider<IsCompanionApp> isCompanionAppProvider;

  private final Provider<LoginDataVault> loginDataVaultProvider;

  private final Provider<LocalDataStorage> localDataStorageProvider;

  private final Provider<PushNotificationDeepLink> pushNotificationDeepLinkProvider;

  private final Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider;

  private final Provider<GetConfiguration> getConfigurationProvider;

  private final Provider<OverrideThemeColors> overrideThemeColorsProvider;

  private final Provider<GetBundledConfiguration> getBundledConfigurationProvider;

  private final Provider<UpgradeStrategy.Factory> upgradeStrategyFactoryProvider;

  private final Provider<RestoreOwnedSubscriptions> restoreOwnedSubscriptionsProvider;

  private final Provider<GetOnBoardingState> getOnBoardingStateProvider;

  /**
   * facebookSetupProvider supplies the sixteenth constructor argument, between getOnBoardingState
   * and getPaywall.
   */
  private final Provider<FacebookSetup> facebookSetupProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  private final Provider<GetPaymentLock> getPaymentLockProvider;

  private final Provider<RemovePaymentLock> removePaymentLockProvider;

  private final Provider<GetTermsPolicyState> getTermsPolicyStateProvider;

  /**
   * Only assigns fields and calls no provider, so a provider that would fail does not fail until
   * get runs.
   */
  public StartupViewModel_Factory(Provider<String> appVersionProvider,
      Provider<Application> applicationProvider, Provider<ObserveAccount> observeAccountProvider,
      Provider<IsPremiumApp> isPremiumAppProvider, Provider<IsCompanionApp> isCompanionAppProvider,
      Provider<LoginDataVault> loginDataVaultProvider,
      Provider<LocalDataStorage> localDataStorageProvider,
      Provider<PushNotificationDeepLink> pushNotificationDeepLinkProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<OverrideThemeColors> overrideThemeColorsProvider,
      Provider<GetBundledConfiguration> getBundledConfigurationProvider,
      Provider<UpgradeStrategy.Factory> upgradeStrategyFactoryProvider,
      Provider<RestoreOwnedSubscriptions> restoreOwnedSubscriptionsProvider,
      Provider<GetOnBoardingState> getOnBoardingStateProvider,
      Provider<FacebookSetup> facebookSetupProvider, Provider<GetPaywall> getPaywallProvider,
      Provider<GetPaymentLock> getPaymentLockProvider,
      Provider<RemovePaymentLock> removePaymentLockProvider,
      Provider<GetTermsPolicyState> getTermsPolicyStateProvider) {
    this.appVersionProvider = appVersionProvider;
    this.applicationProvider = applicationProvider;
    this.observeAccountProvider = observeAccountProvider;
    this.isPremiumAppProvider = isPremiumAppProvider;
    this.isCompanionAppProvider = isCompanionAppProvider;
    this.loginDataVaultProvider = loginDataVaultProvider;
    this.localDataStorageProvider = localDataStorageProvider;
    this.pushNotificationDeepLinkProvider = pushNotificationDeepLinkProvider;
    this.deepLinkArgumentsFactoryProvider = deepLinkArgumentsFactoryProvider;
    this.getConfigurationProvider = getConfigurationProvider;
    this.overrideThemeColorsProvider = overrideThemeColorsProvider;
    this.getBundledConfigurationProvider = getBundledConfigurationProvider;
    this.upgradeStrategyFactoryProvider = upgradeStrategyFactoryProvider;
    this.restoreOwnedSubscriptionsProvider = restoreOwnedSubscriptionsProvider;
    this.getOnBoardingStateProvider = getOnBoardingStateProvider;
    this.facebookSetupProvider = facebookSetupProvider;
    this.getPaywallProvider = getPaywallProvider;
    this.getPaymentLockProvider = getPaymentLockProvider;
    this.removePaymentLockProvider = removePaymentLockProvider;
    this.getTermsPolicyStateProvider = getTermsPolicyStateProvider;
  }

  /**
   * Providers are resolved left to right in argument order. If one throws, the providers after it
   * are never called and no view model is built.
   */
  @Override
  public StartupViewModel get() {
    // The string provider itself is handed to the view model, not its value.
    return newInstance(appVersionProvider, applicationProvider.get(), observeAccountProvider.get(), isPremiumAppProvider.get(), isCompanionAppProvider.get(), loginDataVaultProvider.get(), localDataStorageProvider.get(), pushNotificationDeepLinkProvider.get(), deepLinkArgumentsFactoryProvider.get(), getConfigurationProvider.get(), overrideThemeColorsProvider.get(), getBundledConfigurationProvider.get(), upgradeStrategyFactoryProvider.get(), restoreOwnedSubscriptionsProvider.get(), getOnBoardingStateProvider.get(), facebookSetupProvider.get(), getPaywallProvider.get(), getPaymentLockProvider.get(), removePaymentLockProvider.get(), getTermsPolicyStateProvider.get());
  }

  /**
   * Static creation path that takes the same twenty providers in the same order as the constructor
   * and returns a new factory on each call.
   */
  public static StartupViewModel_Factory create(Provider<String> appVersionProvider,
      Provider<Application> applicationProvider, Provider<ObserveAccount> observeAccountProvider,
      Provider<IsPremiumApp> isPremiumAppProvider, Provider<IsCompanionApp> isCompanionAppProvider,
      Provider<LoginDataVault> loginDataVaultProvider,
      Provider<LocalDataStorage> localDataStorageProvider,
      Provider<PushNotificationDeepLink> pushNotificationDeepLinkProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<OverrideThemeColors> overrideThemeColorsProvider,
      Provider<GetBundledConfiguration> getBundledConfigurationProvider,
      Provider<UpgradeStrategy.Factory> upgradeStrategyFactoryProvider,
      Provider<RestoreOwnedSubscriptions> restoreOwnedSubscriptionsProvider,
      Provider<GetOnBoardingState> getOnBoardingStateProvider,
      Provider<FacebookSetup> facebookSetupProvider, Provider<GetPaywall> getPaywallProvider,
      Provider<GetPaymentLock> getPaymentLockProvider,
      Provider<RemovePaymentLock> removePaymentLockProvider,
      Provider<GetTermsPolicyState> getTermsPolicyStateProvider) {
    return new StartupViewModel_Factory(appVersionProvider, applicationProvider, observeAccountProvider, isPremiumAppProvider, isCompanionAppProvider, loginDataVaultProvider, localDataStorageProvider, pushNotificationDeepLinkProvider, deepLinkArgumentsFactoryProvider, getConfigurationProvider, overrideThemeColorsProvider, getBundledConfigurationProvider, upgradeStrategyFactoryProvider, restoreOwnedSubscriptionsProvider, getOnBoardingStateProvider, facebookSetupProvider, getPaywallProvider, getPaymentLockProvider, removePaymentLockProvider, getTermsPolicyStateProvider);
  }

  /**
   * Takes the resolved values plus the version provider and calls the constructor with no extra
   * work. A change to StartupViewModel's parameter list must be copied into this signature, get
   * and create.
   */
  public static StartupViewModel newInstance(Provider<String> appVersionProvider, Application application,
      ObserveAccount observeAccount, IsPremiumApp isPremiumApp, IsCompanionApp isCompanionApp,
      LoginDataVault loginDataVault, LocalDataStorage localDataStorage,
      PushNotificationDeepLink pushNotificationDeepLink,
      DeepLinkArgumentsFactory deepLinkArgumentsFactory, GetConfiguration getConfiguration,
      OverrideThemeColors overrideThemeColors, GetBundledConfiguration getBundledConfiguration,
      UpgradeStrategy.Factory upgradeStrategyFactory,
      RestoreOwnedSubscriptions restoreOwnedSubscriptions, GetOnBoardingState getOnBoardingState,
      FacebookSetup facebookSetup, GetPaywall getPaywall, GetPaymentLock getPaymentLock,
      RemovePaymentLock removePaymentLock, GetTermsPolicyState getTermsPolicyState) {
    // Argument order here is the contract with StartupViewModel's constructor. Moving two
    // parameters of the same type would still compile but would swap their values.
    return new StartupViewModel(appVersionProvider, application, observeAccount, isPremiumApp, isCompanionApp, loginDataVault, localDataStorage, pushNotificationDeepLink, deepLinkArgumentsFactory, getConfiguration, overrideThemeColors, getBundledConfiguration, upgradeStrategyFactory, restoreOwnedSubscriptions, getOnBoardingState, facebookSetup, getPaywall, getPaymentLock, removePaymentLock, getTermsPolicyState);
  }
}
