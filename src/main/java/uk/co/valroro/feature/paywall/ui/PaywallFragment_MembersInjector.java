/*
 * Fills four fields of a PaywallFragment from Dagger providers. injectMembers takes one value from
 * each provider per call and writes it through the matching static setter. The setters assign the
 * fields directly, so in PaywallFragment those fields must be reachable from this package and must
 * not be final. create builds the injector from the four providers.
 */
package uk.co.valroro.feature.paywall.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.IsCompanionApp;
import uk.co.valroro.feature.paywall.domain.LogOut;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaywallFragment_MembersInjector implements MembersInjector<PaywallFragment> {
  // Each provider is asked for a value on every injectMembers call, so whether instances are
  // shared depends on the provider itself.
  private final Provider<LogOut> logOutProvider;

  private final Provider<DeleteAccountFragmentProvider> deleteAccountFragmentProvider;

  private final Provider<PaywallErrorMapper> paywallErrorMapperProvider;

  private final Provider<IsCompanionApp> isCompanionAppProvider;

  public PaywallFragment_MembersInjector(Provider<LogOut> logOutProvider,
      Provider<DeleteAccountFragmentProvider> deleteAccountFragmentProvider,
      Provider<PaywallErrorMapper> paywallErrorMapperProvider,
      Provider<IsCompanionApp> isCompanionAppProvider) {
    this.logOutProvider = logOutProvider;
    this.deleteAccountFragmentProvider = deleteAccountFragmentProvider;
    this.paywallErrorMapperProvider = paywallErrorMapperProvider;
    this.isCompanionAppProvider = isCompanionAppProvider;
  }

  public static MembersInjector<PaywallFragment> create(Provider<LogOut> logOutProvider,
      Provider<DeleteAccountFragmentProvider> deleteAccountFragmentProvider,
      Provider<PaywallErrorMapper> paywallErrorMapperProvider,
      Provider<IsCompanionApp> isCompanionAppProvider) {
    return new PaywallFragment_MembersInjector(logOutProvider, deleteAccountFragmentProvider, paywallErrorMapperProvider, isCompanionAppProvider);
  }

  // Fields are set in a fixed order, logOutAction first and isCompanionApp last. If a provider's
  // get throws, the fields after it stay unset while the earlier ones keep their new values.
  // Calling this again on the same fragment replaces all four fields with fresh provider values.
  @Override
  public void injectMembers(PaywallFragment instance) {
    injectLogOutAction(instance, logOutProvider.get());
    injectDeleteAccountFragmentProvider(instance, deleteAccountFragmentProvider.get());
    injectPaywallErrorMapper(instance, paywallErrorMapperProvider.get());
    injectIsCompanionApp(instance, isCompanionAppProvider.get());
  }

  // The static setters let callers that already hold a value set one field directly. The target
  // field is the one named in InjectedFieldSignature, so injectLogOutAction writes logOutAction.
  @InjectedFieldSignature("uk.co.valroro.feature.paywall.ui.PaywallFragment.deleteAccountFragmentProvider")
  public static void injectDeleteAccountFragmentProvider(PaywallFragment instance,
      DeleteAccountFragmentProvider deleteAccountFragmentProvider) {
    instance.deleteAccountFragmentProvider = deleteAccountFragmentProvider;
  }

  // Each setter overwrites its field unconditionally, including with null, and never reads the old
  // value.
  @InjectedFieldSignature("uk.co.valroro.feature.paywall.ui.PaywallFragment.isCompanionApp")
  public static void injectIsCompanionApp(PaywallFragment instance, IsCompanionApp isCompanionApp) {
    instance.isCompanionApp = isCompanionApp;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.paywall.ui.PaywallFragment.logOutAction")
  public static void injectLogOutAction(PaywallFragment instance, LogOut logOutAction) {
    instance.logOutAction = logOutAction;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.paywall.ui.PaywallFragment.paywallErrorMapper")
  public static void injectPaywallErrorMapper(PaywallFragment instance,
      PaywallErrorMapper paywallErrorMapper) {
    instance.paywallErrorMapper = paywallErrorMapper;
  }
}
