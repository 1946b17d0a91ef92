/*
 * Builds IsLivestreamAvailable instances for Dagger from a stored Provider of
 * EventsServiceRetrofit. Neither get nor newInstance calls that provider. The Provider object
 * itself goes to the constructor, so building an instance never obtains an EventsServiceRetrofit.
 */
package uk.co.valroro.feature.event.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.event.data.EventsServiceRetrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IsLivestreamAvailable_Factory implements Factory<IsLivestreamAvailable> {
  private final Provider<EventsServiceRetrofit> eventsServiceProvider;

  public IsLivestreamAvailable_Factory(Provider<EventsServiceRetrofit> eventsServiceProvider) {
    this.eventsServiceProvider = eventsServiceProvider;
  }

  @Override
  public IsLivestreamAvailable get() {
    return newInstance(eventsServiceProvider);
  }

  public static IsLivestreamAvailable_Factory create(
      Provider<EventsServiceRetrofit> eventsServiceProvider) {
    return new IsLivestreamAvailable_Factory(eventsServiceProvider);
  }

  /**
   * Can be called without a factory object; each call makes a new instance and nothing is cached.
   */
  public static IsLivestreamAvailable newInstance(
      Provider<EventsServiceRetrofit> eventsServiceProvider) {
    return new IsLivestreamAvailable(eventsServiceProvider);
  }
}
