/*
 * Supplies FolderPlayerControllerFactory instances for dependency injection. Unlike the factories
 * that forward a provider, get resolves the FragmentActivity provider at once. Each new instance
 * is therefore bound to whichever activity that provider returns at the moment of the call.
 */
package uk.co.valroro.feature.livestream.ui;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FolderPlayerControllerFactory_Factory implements Factory<FolderPlayerControllerFactory> {
  private final Provider<FragmentActivity> activityProvider;

  public FolderPlayerControllerFactory_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FolderPlayerControllerFactory get() {
    return newInstance(activityProvider.get());
  }

  public static FolderPlayerControllerFactory_Factory create(
      Provider<FragmentActivity> activityProvider) {
    return new FolderPlayerControllerFactory_Factory(activityProvider);
  }

  /**
   * Takes a concrete activity, so it can only be called once one exists.
   */
  public static FolderPlayerControllerFactory newInstance(FragmentActivity activity) {
    return new FolderPlayerControllerFactory(activity);
  }
}
