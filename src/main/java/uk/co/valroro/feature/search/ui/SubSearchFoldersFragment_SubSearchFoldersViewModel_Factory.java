/*
 * Builds SubSearchFoldersFragment.SubSearchFoldersViewModel from four providers held since
 * construction: application, folder element factory, folders search source and saved state handle.
 * Each get() asks every provider once, in that order, and hands the four results to newInstance.
 * newInstance is the only place that calls the view model constructor, so a change to that
 * constructor's parameters has to be made here, in the constructor, in create and in get together.
 */
package uk.co.valroro.feature.search.ui;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.search.data.NetworkSearchFolders;
import uk.co.valroro.feature.search.ui.component.FolderPageElementFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubSearchFoldersFragment_SubSearchFoldersViewModel_Factory implements Factory<SubSearchFoldersFragment.SubSearchFoldersViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FolderPageElementFactory.Factory> elementFactoryProvider;

  private final Provider<NetworkSearchFolders> networkSearchFoldersProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SubSearchFoldersFragment_SubSearchFoldersViewModel_Factory(
      Provider<Application> applicationProvider, Provider<FolderPageElementFactory.Factory> elementFactoryProvider,
      Provider<NetworkSearchFolders> networkSearchFoldersProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.elementFactoryProvider = elementFactoryProvider;
    this.networkSearchFoldersProvider = networkSearchFoldersProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Builds a new view model on each call; whether the four dependencies are shared between calls
  // depends on how their providers are scoped.
  @Override
  public SubSearchFoldersFragment.SubSearchFoldersViewModel get() {
    return newInstance(applicationProvider.get(), elementFactoryProvider.get(), networkSearchFoldersProvider.get(), savedStateHandleProvider.get());
  }

  // Static entry point used in place of the constructor; it stores the providers without asking
  // any of them for a value.
  public static SubSearchFoldersFragment_SubSearchFoldersViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<FolderPageElementFactory.Factory> elementFactoryProvider,
      Provider<NetworkSearchFolders> networkSearchFoldersProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SubSearchFoldersFragment_SubSearchFoldersViewModel_Factory(applicationProvider, elementFactoryProvider, networkSearchFoldersProvider, savedStateHandleProvider);
  }

  // Lets callers that already hold the four values skip the providers; the argument order here
  // must follow the view model's constructor.
  public static SubSearchFoldersFragment.SubSearchFoldersViewModel newInstance(Application application,
      FolderPageElementFactory.Factory elementFactory, NetworkSearchFolders networkSearchFolders,
      SavedStateHandle savedStateHandle) {
    return new SubSearchFoldersFragment.SubSearchFoldersViewModel(application, elementFactory, networkSearchFolders, savedStateHandle);
  }
}
