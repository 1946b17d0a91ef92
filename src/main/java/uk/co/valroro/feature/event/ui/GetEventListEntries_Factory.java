/*
 * Supplies GetEventListEntries instances for Dagger from providers of the Application,
 * ObserveAccount and GetEvents. It uses the same ObserveAccount and GetEvents types as
 * EventListViewModel_Factory, plus the Application.
 */
package uk.co.valroro.feature.event.ui;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.event.domain.GetEvents;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetEventListEntries_Factory implements Factory<GetEventListEntries> {
  private final Provider<Application> applicationProvider;

  private final Provider<ObserveAccount> observeAccountProvider;

  private final Provider<GetEvents> getEventsProvider;

  /**
   * Only stores the providers; none is resolved until get.
   */
  public GetEventListEntries_Factory(Provider<Application> applicationProvider,
      Provider<ObserveAccount> observeAccountProvider, Provider<GetEvents> getEventsProvider) {
    this.applicationProvider = applicationProvider;
    this.observeAccountProvider = observeAccountProvider;
    this.getEventsProvider = getEventsProvider;
  }

  @Override
  public GetEventListEntries get() {
    // Each call resolves the three providers left to right and builds a new GetEventListEntries.
    // Nothing is cached here, so any sharing depends on each provider's scope.
    return newInstance(applicationProvider.get(), observeAccountProvider.get(), getEventsProvider.get());
  }

  public static GetEventListEntries_Factory create(Provider<Application> applicationProvider,
      Provider<ObserveAccount> observeAccountProvider, Provider<GetEvents> getEventsProvider) {
    return new GetEventListEntries_Factory(applicationProvider, observeAccountProvider, getEventsProvider);
  }

  /**
   * Argument order matches the constructor: Application, then ObserveAccount, then GetEvents.
   */
  public static GetEventListEntries newInstance(Application application,
      ObserveAccount observeAccount, GetEvents getEvents) {
    return new GetEventListEntries(application, observeAccount, getEvents);
  }
}
