/*
 * Supplies EventsServiceRetrofit by passing a Retrofit instance from the injected provider to the
 * module's provideEventsServiceRetrofit, then rejecting a null result.
 */
package uk.co.valroro.feature.event.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventsServiceRetrofit_Module_EventsServiceRetrofitFactory implements Factory<EventsServiceRetrofit> {
  /**
   * Read on every get(), so each call hands the module whatever Retrofit the provider returns.
   */
  private final Provider<Retrofit> retrofitProvider;

  public EventsServiceRetrofit_Module_EventsServiceRetrofitFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventsServiceRetrofit get() {
    return provideEventsServiceRetrofit(retrofitProvider.get());
  }

  public static EventsServiceRetrofit_Module_EventsServiceRetrofitFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new EventsServiceRetrofit_Module_EventsServiceRetrofitFactory(retrofitProvider);
  }

  public static EventsServiceRetrofit provideEventsServiceRetrofit(Retrofit retrofit) {
    // The module is a static object reached through INSTANCE, so this factory stores no module
    // instance.
    EventsServiceRetrofit eventsServiceRetrofit = EventsServiceRetrofit.Module.INSTANCE.provideEventsServiceRetrofit(retrofit);
    // NullPointerException here stops a null service from being injected.
    Preconditions.checkNotNullFromProvides(eventsServiceRetrofit);
    return eventsServiceRetrofit;
  }
}
