/*
 * Dagger factory for NetworkSearchEvents, whose only dependency is a GetEvents use case; no
 * Retrofit or SearchApi is involved. Each get() resolves GetEvents and wraps it in a new
 * NetworkSearchEvents.
 */
package uk.co.valroro.feature.search.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.event.domain.GetEvents;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkSearchEvents_Factory implements Factory<NetworkSearchEvents> {
  private final Provider<GetEvents> getEventsProvider;

  public NetworkSearchEvents_Factory(Provider<GetEvents> getEventsProvider) {
    this.getEventsProvider = getEventsProvider;
  }

  @Override
  public NetworkSearchEvents get() {
    // No instance is kept, so two injections yield two distinct objects.
    return newInstance(getEventsProvider.get());
  }

  public static NetworkSearchEvents_Factory create(Provider<GetEvents> getEventsProvider) {
    return new NetworkSearchEvents_Factory(getEventsProvider);
  }

  public static NetworkSearchEvents newInstance(GetEvents getEvents) {
    return new NetworkSearchEvents(getEvents);
  }
}
