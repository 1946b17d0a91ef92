/*
 * Sets MusicTrackFragment's folderPlayerNavigation field from a Provider. injectMembers goes
 * through injectFragment, which takes a value from the provider and hands it to the static
 * injectFolderPlayerNavigation. That static method can also be called directly with a value
 * already in hand.
 */
package uk.co.valroro.feature.music.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MusicTrackFragment_MembersInjector implements MembersInjector<MusicTrackFragment> {
  private final Provider<FolderPlayerNavigation> folderPlayerNavigationProvider;

  public MusicTrackFragment_MembersInjector(
      Provider<FolderPlayerNavigation> folderPlayerNavigationProvider) {
    this.folderPlayerNavigationProvider = folderPlayerNavigationProvider;
  }

  public static MembersInjector<MusicTrackFragment> create(
      Provider<FolderPlayerNavigation> folderPlayerNavigationProvider) {
    return new MusicTrackFragment_MembersInjector(folderPlayerNavigationProvider);
  }

  @Override
  public void injectMembers(MusicTrackFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(MusicTrackFragment instance) {
    // get is called again on every injection, so whether two fragments share one
    // FolderPlayerNavigation depends on how the provider's binding is scoped.
    injectFolderPlayerNavigation(instance, folderPlayerNavigationProvider.get());
  }

  @InjectedFieldSignature("uk.co.valroro.feature.music.ui.MusicTrackFragment.folderPlayerNavigation")
  public static void injectFolderPlayerNavigation(MusicTrackFragment instance,
      FolderPlayerNavigation folderPlayerNavigation) {
    instance.folderPlayerNavigation = folderPlayerNavigation;
  }
}
