/*
 * Builds NetworkGetEvent objects: each get() resolves the event mapper, account mapper and paywall
 * lookup from their providers, passes the events-service provider through unresolved, and calls
 * the constructor. Every call therefore yields a new NetworkGetEvent.
 */
package uk.co.valroro.feature.event.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.data.AccountMapper;
import uk.co.valroro.feature.paywall.domain.GetPaywall;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkGetEvent_Factory implements Factory<NetworkGetEvent> {
  /**
   * Never called here; NetworkGetEvent receives the provider itself and decides when to obtain the
   * service.
   */
  private final Provider<EventsServiceRetrofit> eventsServiceProvider;

  private final Provider<EventMapper> eventMapperProvider;

  private final Provider<AccountMapper> accountMapperProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  public NetworkGetEvent_Factory(Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<EventMapper> eventMapperProvider, Provider<AccountMapper> accountMapperProvider,
      Provider<GetPaywall> getPaywallProvider) {
    this.eventsServiceProvider = eventsServiceProvider;
    this.eventMapperProvider = eventMapperProvider;
    this.accountMapperProvider = accountMapperProvider;
    this.getPaywallProvider = getPaywallProvider;
  }

  @Override
  public NetworkGetEvent get() {
    // Argument order mirrors the constructor: the service provider first, then the three resolved
    // dependencies.
    return newInstance(eventsServiceProvider, eventMapperProvider.get(), accountMapperProvider.get(), getPaywallProvider.get());
  }

  /**
   * Only stores the four providers; nothing is resolved until get() runs.
   */
  public static NetworkGetEvent_Factory create(Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<EventMapper> eventMapperProvider, Provider<AccountMapper> accountMapperProvider,
      Provider<GetPaywall> getPaywallProvider) {
    return new NetworkGetEvent_Factory(eventsServiceProvider, eventMapperProvider, accountMapperProvider, getPaywallProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build an instance without a factory.
   */
  public static NetworkGetEvent newInstance(Provider<EventsServiceRetrofit> eventsService,
      EventMapper eventMapper, AccountMapper accountMapper, GetPaywall getPaywall) {
    return new NetworkGetEvent(eventsService, eventMapper, accountMapper, getPaywall);
  }
}
