/*
 * Fills StartupActivity's four fields from providers. injectMembers hands off to
 * injectStartupActivity, which calls get on every provider each time it runs and assigns the
 * results in a fixed order: navigation handler, push deep link, force-upgrade dialog factory, then
 * deep-link arguments factory. The static per-field setters can also be called on their own to set
 * a single field.
 */
package uk.co.valroro.feature.account.ui.startup;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.ui.gcm.PushNotificationDeepLink;
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory;
import uk.co.valroro.feature.deeplink.INavigationHandler;

@QualifierMetadata
@DaggerGenerated
public final class StartupActivity_MembersInjector implements MembersInjector<StartupActivity> {
  /**
   * Providers are stored unresolved, so building the injector creates no dependencies; each one is
   * resolved only when injectStartupActivity runs.
   */
  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<PushNotificationDeepLink> pushNotificationDeepLinkProvider;

  private final Provider<ForceUpgradeDialogFactory> forceUpgradeDialogFactoryProvider;

  private final Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider;

  public StartupActivity_MembersInjector(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<PushNotificationDeepLink> pushNotificationDeepLinkProvider,
      Provider<ForceUpgradeDialogFactory> forceUpgradeDialogFactoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider) {
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.pushNotificationDeepLinkProvider = pushNotificationDeepLinkProvider;
    this.forceUpgradeDialogFactoryProvider = forceUpgradeDialogFactoryProvider;
    this.deepLinkArgumentsFactoryProvider = deepLinkArgumentsFactoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It adds no caching, and each
   * call returns a new injector.
   */
  public static MembersInjector<StartupActivity> create(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<PushNotificationDeepLink> pushNotificationDeepLinkProvider,
      Provider<ForceUpgradeDialogFactory> forceUpgradeDialogFactoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider) {
    return new StartupActivity_MembersInjector(navigationHandlerProvider, pushNotificationDeepLinkProvider, forceUpgradeDialogFactoryProvider, deepLinkArgumentsFactoryProvider);
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    injectStartupActivity(instance);
  }

  /**
   * Calling this twice on one instance calls get again and overwrites every field with whatever
   * the providers now return.
   */
  public void injectStartupActivity(StartupActivity instance) {
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectPushNotificationDeepLink(instance, pushNotificationDeepLinkProvider.get());
    injectForceUpgradeDialogFactory(instance, forceUpgradeDialogFactoryProvider.get());
    injectDeepLinkArgumentsFactory(instance, deepLinkArgumentsFactoryProvider.get());
  }

  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.startup.StartupActivity.navigationHandler")
  public static void injectNavigationHandler(StartupActivity instance,
      INavigationHandler navigationHandler) {
    // Writes the field directly, so StartupActivity must keep navigationHandler visible within
    // this package.
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.startup.StartupActivity.pushNotificationDeepLink")
  public static void injectPushNotificationDeepLink(StartupActivity instance,
      PushNotificationDeepLink pushNotificationDeepLink) {
    // Direct assignment with no null check, so a null from the provider is stored as given.
    instance.pushNotificationDeepLink = pushNotificationDeepLink;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.startup.StartupActivity.forceUpgradeDialogFactory")
  public static void injectForceUpgradeDialogFactory(StartupActivity instance,
      ForceUpgradeDialogFactory forceUpgradeDialogFactory) {
    // Sets forceUpgradeDialogFactory; @InjectedFieldSignature above records the exact field it
    // targets.
    instance.forceUpgradeDialogFactory = forceUpgradeDialogFactory;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.startup.StartupActivity.deepLinkArgumentsFactory")
  public static void injectDeepLinkArgumentsFactory(StartupActivity instance,
      DeepLinkArgumentsFactory deepLinkArgumentsFactory) {
    // Last of the four assignments in injectStartupActivity; the order only matters if
    // StartupActivity's field setters have side effects.
    instance.deepLinkArgumentsFactory = deepLinkArgumentsFactory;
  }
}
