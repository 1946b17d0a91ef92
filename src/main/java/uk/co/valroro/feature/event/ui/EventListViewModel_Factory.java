/*
 * Builds EventListViewModel instances for Dagger from providers of ObserveAccount, GetEvents,
 * UpdateEventRsvp, OnEventRsvpChanged and EventListPage.Factory. create stores the providers
 * without resolving them. get resolves all five and passes them, in constructor order, to
 * newInstance, which calls the constructor directly.
 */
package uk.co.valroro.feature.event.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.event.data.UpdateEventRsvp;
import uk.co.valroro.feature.event.domain.GetEvents;
import uk.co.valroro.feature.event.domain.OnEventRsvpChanged;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventListViewModel_Factory implements Factory<EventListViewModel> {
  private final Provider<ObserveAccount> observeAccountProvider;

  private final Provider<GetEvents> getEventsProvider;

  private final Provider<UpdateEventRsvp> updateRsvpProvider;

  private final Provider<OnEventRsvpChanged> onRsvpChangedProvider;

  /**
   * EventListPage.Factory has its own Dagger factory, EventListPage_Factory_Factory, which needs
   * only the Application.
   */
  private final Provider<EventListPage.Factory> pageFactoryProvider;

  public EventListViewModel_Factory(Provider<ObserveAccount> observeAccountProvider,
      Provider<GetEvents> getEventsProvider, Provider<UpdateEventRsvp> updateRsvpProvider,
      Provider<OnEventRsvpChanged> onRsvpChangedProvider,
      Provider<EventListPage.Factory> pageFactoryProvider) {
    this.observeAccountProvider = observeAccountProvider;
    this.getEventsProvider = getEventsProvider;
    this.updateRsvpProvider = updateRsvpProvider;
    this.onRsvpChangedProvider = onRsvpChangedProvider;
    this.pageFactoryProvider = pageFactoryProvider;
  }

  @Override
  public EventListViewModel get() {
    // Resolves all five dependencies eagerly on every call, left to right. If one provider throws,
    // the later ones are not called and no view model is built.
    return newInstance(observeAccountProvider.get(), getEventsProvider.get(), updateRsvpProvider.get(), onRsvpChangedProvider.get(), pageFactoryProvider.get());
  }

  public static EventListViewModel_Factory create(
      Provider<ObserveAccount> observeAccountProvider, Provider<GetEvents> getEventsProvider,
      Provider<UpdateEventRsvp> updateRsvpProvider,
      Provider<OnEventRsvpChanged> onRsvpChangedProvider,
      Provider<EventListPage.Factory> pageFactoryProvider) {
    return new EventListViewModel_Factory(observeAccountProvider, getEventsProvider, updateRsvpProvider, onRsvpChangedProvider, pageFactoryProvider);
  }

  /**
   * Builds a view model straight from already-resolved dependencies, with no Provider involved.
   */
  public static EventListViewModel newInstance(ObserveAccount observeAccount, GetEvents getEvents,
      UpdateEventRsvp updateRsvp, OnEventRsvpChanged onRsvpChanged,
      EventListPage.Factory pageFactory) {
    return new EventListViewModel(observeAccount, getEvents, updateRsvp, onRsvpChanged, pageFactory);
  }
}
