/*
 * Builds SubSearchEventsFragment.SubSearchGroupsViewModel, a class nested in the events fragment
 * and distinct from SubSearchGroupsFragment's view model of the same simple name. The factory
 * keeps four providers: application, element factory, events search source and saved state handle.
 * Each get() asks every provider once and passes the results to newInstance. newInstance is the
 * only place that calls the constructor, so its argument order must match it.
 */
package uk.co.valroro.feature.search.ui;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.search.data.NetworkSearchEvents;
import uk.co.valroro.feature.search.ui.component.EventPageElementFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubSearchEventsFragment_SubSearchGroupsViewModel_Factory implements Factory<SubSearchEventsFragment.SubSearchGroupsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<EventPageElementFactory.Factory> elementFactoryProvider;

  private final Provider<NetworkSearchEvents> networkSearchEventsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SubSearchEventsFragment_SubSearchGroupsViewModel_Factory(
      Provider<Application> applicationProvider, Provider<EventPageElementFactory.Factory> elementFactoryProvider,
      Provider<NetworkSearchEvents> networkSearchEventsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.elementFactoryProvider = elementFactoryProvider;
    this.networkSearchEventsProvider = networkSearchEventsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Provider calls run in declaration order, so a provider that throws stops construction before
  // the later ones are asked.
  @Override
  public SubSearchEventsFragment.SubSearchGroupsViewModel get() {
    return newInstance(applicationProvider.get(), elementFactoryProvider.get(), networkSearchEventsProvider.get(), savedStateHandleProvider.get());
  }

  // Static entry point used in place of the constructor; it only wraps the four providers and
  // resolves none of them.
  public static SubSearchEventsFragment_SubSearchGroupsViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<EventPageElementFactory.Factory> elementFactoryProvider,
      Provider<NetworkSearchEvents> networkSearchEventsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SubSearchEventsFragment_SubSearchGroupsViewModel_Factory(applicationProvider, elementFactoryProvider, networkSearchEventsProvider, savedStateHandleProvider);
  }

  // Lets callers that already hold the four values build the view model without providers; the
  // argument order here must follow the view model's constructor.
  public static SubSearchEventsFragment.SubSearchGroupsViewModel newInstance(Application application,
      EventPageElementFactory.Factory elementFactory, NetworkSearchEvents networkSearchEvents,
      SavedStateHandle savedStateHandle) {
    return new SubSearchEventsFragment.SubSearchGroupsViewModel(application, elementFactory, networkSearchEvents, savedStateHandle);
  }
}
