/*
 * Builds NetworkGetEvents objects: each get() resolves the paywall lookup, event mapper and
 * SetEventsRsvp from their providers. It passes the events-service provider, unresolved, as the
 * last constructor argument, and every call constructs a new NetworkGetEvents.
 */
package uk.co.valroro.feature.event.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.paywall.domain.GetPaywall;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkGetEvents_Factory implements Factory<NetworkGetEvents> {
  private final Provider<GetPaywall> paywallProvider;

  private final Provider<EventMapper> eventMapperProvider;

  /**
   * Resolved on each get(); whether instances are shared depends on how SetEventsRsvp is bound.
   */
  private final Provider<SetEventsRsvp> rsvpProvider;

  /**
   * Handed to NetworkGetEvents unresolved, so the service is obtained only when that class asks
   * for it.
   */
  private final Provider<EventsServiceRetrofit> eventsServiceProvider;

  public NetworkGetEvents_Factory(Provider<GetPaywall> paywallProvider,
      Provider<EventMapper> eventMapperProvider, Provider<SetEventsRsvp> rsvpProvider,
      Provider<EventsServiceRetrofit> eventsServiceProvider) {
    this.paywallProvider = paywallProvider;
    this.eventMapperProvider = eventMapperProvider;
    this.rsvpProvider = rsvpProvider;
    this.eventsServiceProvider = eventsServiceProvider;
  }

  @Override
  public NetworkGetEvents get() {
    // Unlike NetworkGetEvent, the service provider goes last here, matching this constructor's
    // order.
    return newInstance(paywallProvider.get(), eventMapperProvider.get(), rsvpProvider.get(), eventsServiceProvider);
  }

  /**
   * Stores the providers only; the constructor does the same and resolves nothing.
   */
  public static NetworkGetEvents_Factory create(Provider<GetPaywall> paywallProvider,
      Provider<EventMapper> eventMapperProvider, Provider<SetEventsRsvp> rsvpProvider,
      Provider<EventsServiceRetrofit> eventsServiceProvider) {
    return new NetworkGetEvents_Factory(paywallProvider, eventMapperProvider, rsvpProvider, eventsServiceProvider);
  }

  public static NetworkGetEvents newInstance(GetPaywall paywall, EventMapper eventMapper,
      SetEventsRsvp rsvp, Provider<EventsServiceRetrofit> eventsService) {
    return new NetworkGetEvents(paywall, eventMapper, rsvp, eventsService);
  }
}
