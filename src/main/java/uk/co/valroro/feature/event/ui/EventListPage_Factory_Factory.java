/*
 * Creates EventListPage.Factory objects for Dagger from a Provider of the Android Application.
 */
package uk.co.valroro.feature.event.ui;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventListPage_Factory_Factory implements Factory<EventListPage.Factory> {
  private final Provider<Application> applicationProvider;

  public EventListPage_Factory_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EventListPage.Factory get() {
    // Resolves the Application on each call and returns a new EventListPage.Factory every time.
    // create only wraps the provider, so the Application is not needed until get runs.
    return newInstance(applicationProvider.get());
  }

  public static EventListPage_Factory_Factory create(
      Provider<Application> applicationProvider) {
    return new EventListPage_Factory_Factory(applicationProvider);
  }

  public static EventListPage.Factory newInstance(Application application) {
    return new EventListPage.Factory(application);
  }
}
