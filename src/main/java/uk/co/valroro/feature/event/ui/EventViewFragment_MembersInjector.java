/*
 * Fills the injectable fields of an EventViewFragment from five providers. injectMembers resolves
 * four of them and writes each result into the fragment through one static setter per field. The
 * server URL is written as its Provider rather than as a value. Each setter can also be called
 * alone and names the field it writes.
 */
package uk.co.valroro.feature.event.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.deeplink.ButtonNavigation;
import uk.co.valroro.feature.deeplink.INavigationHandler;
import uk.co.valroro.lib.error.ErrorMapper;
import uk.co.valroro.lib.network.ServerUrl;

@QualifierMetadata
@DaggerGenerated
public final class EventViewFragment_MembersInjector implements MembersInjector<EventViewFragment> {
  private final Provider<ButtonNavigation> buttonNavigationProvider;

  private final Provider<String> serverUrlProvider;

  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<EventTimeFactory> eventTimeFactoryProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  public EventViewFragment_MembersInjector(Provider<ButtonNavigation> buttonNavigationProvider,
      Provider<String> serverUrlProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<EventTimeFactory> eventTimeFactoryProvider,
      Provider<ErrorMapper> errorMapperProvider) {
    this.buttonNavigationProvider = buttonNavigationProvider;
    this.serverUrlProvider = serverUrlProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.eventTimeFactoryProvider = eventTimeFactoryProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  public static MembersInjector<EventViewFragment> create(
      Provider<ButtonNavigation> buttonNavigationProvider, Provider<String> serverUrlProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<EventTimeFactory> eventTimeFactoryProvider, Provider<ErrorMapper> errorMapperProvider) {
    return new EventViewFragment_MembersInjector(buttonNavigationProvider, serverUrlProvider, navigationHandlerProvider, eventTimeFactoryProvider, errorMapperProvider);
  }

  /**
   * Sets the fields in a fixed order: button navigation, server URL, navigation handler, event
   * time factory, then error mapper. Every provider except the URL one is called once per
   * injection.
   */
  @Override
  public void injectMembers(EventViewFragment instance) {
    injectButtonNavigation(instance, buttonNavigationProvider.get());
    // Stores the provider itself, not a String, so no URL is read at injection time.
    injectServerUrl(instance, serverUrlProvider);
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectEventTimeFactory(instance, eventTimeFactoryProvider.get());
    injectErrorMapper(instance, errorMapperProvider.get());
  }

  /**
   * Plain field assignment, so the field must be visible from this package; a null argument is
   * stored as is.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.event.ui.EventViewFragment.buttonNavigation")
  public static void injectButtonNavigation(EventViewFragment instance,
      ButtonNavigation buttonNavigation) {
    instance.buttonNavigation = buttonNavigation;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.event.ui.EventViewFragment.serverUrl")
  @ServerUrl
  public static void injectServerUrl(EventViewFragment instance,
      Provider<String> serverUrl) {
    instance.serverUrl = serverUrl;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.event.ui.EventViewFragment.navigationHandler")
  public static void injectNavigationHandler(EventViewFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.event.ui.EventViewFragment.eventTimeFactory")
  public static void injectEventTimeFactory(EventViewFragment instance,
      EventTimeFactory eventTimeFactory) {
    instance.eventTimeFactory = eventTimeFactory;
  }

  /**
   * The last field set; all five are in place only after injectMembers returns.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.event.ui.EventViewFragment.errorMapper")
  public static void injectErrorMapper(EventViewFragment instance, ErrorMapper errorMapper) {
    instance.errorMapper = errorMapper;
  }
}
