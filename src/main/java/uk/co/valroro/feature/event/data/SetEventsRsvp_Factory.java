/*
 * Builds SetEventsRsvp objects from an account mapper, resolved from its provider on each get(),
 * and the events-service provider. The provider is passed through unresolved, so the service is
 * obtained only when SetEventsRsvp calls it.
 */
package uk.co.valroro.feature.event.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.data.AccountMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SetEventsRsvp_Factory implements Factory<SetEventsRsvp> {
  private final Provider<EventsServiceRetrofit> eventsServiceProvider;

  private final Provider<AccountMapper> accountMapperProvider;

  public SetEventsRsvp_Factory(Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<AccountMapper> accountMapperProvider) {
    this.eventsServiceProvider = eventsServiceProvider;
    this.accountMapperProvider = accountMapperProvider;
  }

  @Override
  public SetEventsRsvp get() {
    // Each call constructs a new SetEventsRsvp with the account mapper the provider currently
    // returns.
    return newInstance(eventsServiceProvider, accountMapperProvider.get());
  }

  public static SetEventsRsvp_Factory create(Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<AccountMapper> accountMapperProvider) {
    return new SetEventsRsvp_Factory(eventsServiceProvider, accountMapperProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build an instance; it passes them straight
   * to the constructor.
   */
  public static SetEventsRsvp newInstance(Provider<EventsServiceRetrofit> eventsService,
      AccountMapper accountMapper) {
    return new SetEventsRsvp(eventsService, accountMapper);
  }
}
