/*
 * Builds SubSearchGroupsFragment.SubSearchGroupsViewModel from four providers held since
 * construction. Here the saved state handle comes first, then application, element factory and
 * groups search source, the same order the view model's constructor takes them. Each get() asks
 * every provider once and passes the results to newInstance, the only place the constructor is
 * called, so these four positions must stay aligned across the constructor, create, get and
 * newInstance.
 */
package uk.co.valroro.feature.search.ui;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.search.data.NetworkSearchGroups;
import uk.co.valroro.feature.search.ui.component.GroupPageElementFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubSearchGroupsFragment_SubSearchGroupsViewModel_Factory implements Factory<SubSearchGroupsFragment.SubSearchGroupsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<GroupPageElementFactory.Factory> elementFactoryProvider;

  private final Provider<NetworkSearchGroups> networkSearchGroupsProvider;

  public SubSearchGroupsFragment_SubSearchGroupsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Application> applicationProvider,
      Provider<GroupPageElementFactory.Factory> elementFactoryProvider,
      Provider<NetworkSearchGroups> networkSearchGroupsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.elementFactoryProvider = elementFactoryProvider;
    this.networkSearchGroupsProvider = networkSearchGroupsProvider;
  }

  // Provider calls run left to right, so a provider that throws stops construction before the
  // later ones are asked.
  @Override
  public SubSearchGroupsFragment.SubSearchGroupsViewModel get() {
    return newInstance(savedStateHandleProvider.get(), applicationProvider.get(), elementFactoryProvider.get(), networkSearchGroupsProvider.get());
  }

  public static SubSearchGroupsFragment_SubSearchGroupsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Application> applicationProvider,
      Provider<GroupPageElementFactory.Factory> elementFactoryProvider,
      Provider<NetworkSearchGroups> networkSearchGroupsProvider) {
    return new SubSearchGroupsFragment_SubSearchGroupsViewModel_Factory(savedStateHandleProvider, applicationProvider, elementFactoryProvider, networkSearchGroupsProvider);
  }

  // Lets callers that already hold the four values build the view model without providers; the
  // parameter order follows the view model's constructor, not this factory's field names.
  public static SubSearchGroupsFragment.SubSearchGroupsViewModel newInstance(SavedStateHandle savedStateHandle,
      Application application, GroupPageElementFactory.Factory elementFactory,
      NetworkSearchGroups networkSearchGroups) {
    return new SubSearchGroupsFragment.SubSearchGroupsViewModel(savedStateHandle, application, elementFactory, networkSearchGroups);
  }
}
