/*
 * Fills the three injected fields of a FolderPlaybackService: the session callback, the session
 * activity and the background playback feature. The constructor or create keeps one provider per
 * field. injectMembers forwards to injectService, which asks each provider for a value and hands
 * it to the matching static setter. The setters assign the fields directly, so they need package
 * access to FolderPlaybackService and replace whatever value was already there.
 */
package uk.co.valroro.feature.folder.ui.player;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FolderPlaybackService_MembersInjector implements MembersInjector<FolderPlaybackService> {
  // Holding providers instead of values means each injection call performs a fresh get on all
  // three.
  private final Provider<ApiMediaLibrarySessionCallback> callbackProvider;

  private final Provider<FolderPlayerSessionActivity> sessionActivityProvider;

  private final Provider<FeatureBackgroundPlayback> backgroundPlaybackProvider;

  public FolderPlaybackService_MembersInjector(
      Provider<ApiMediaLibrarySessionCallback> callbackProvider,
      Provider<FolderPlayerSessionActivity> sessionActivityProvider,
      Provider<FeatureBackgroundPlayback> backgroundPlaybackProvider) {
    this.callbackProvider = callbackProvider;
    this.sessionActivityProvider = sessionActivityProvider;
    this.backgroundPlaybackProvider = backgroundPlaybackProvider;
  }

  public static MembersInjector<FolderPlaybackService> create(
      Provider<ApiMediaLibrarySessionCallback> callbackProvider,
      Provider<FolderPlayerSessionActivity> sessionActivityProvider,
      Provider<FeatureBackgroundPlayback> backgroundPlaybackProvider) {
    return new FolderPlaybackService_MembersInjector(callbackProvider, sessionActivityProvider, backgroundPlaybackProvider);
  }

  @Override
  public void injectMembers(FolderPlaybackService instance) {
    injectService(instance);
  }

  // Fixed order: callback, then session activity, then background playback. The order in which the
  // setters are declared below has no effect; only this sequence decides when each field is set.
  public void injectService(FolderPlaybackService instance) {
    injectSessionCallback(instance, callbackProvider.get());
    injectSessionActivity(instance, sessionActivityProvider.get());
    injectBackgroundPlayback(instance, backgroundPlaybackProvider.get());
  }

  @InjectedFieldSignature("uk.co.valroro.feature.folder.ui.player.FolderPlaybackService.sessionCallback")
  public static void injectSessionCallback(FolderPlaybackService instance,
      ApiMediaLibrarySessionCallback sessionCallback) {
    instance.sessionCallback = sessionCallback;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.folder.ui.player.FolderPlaybackService.backgroundPlayback")
  public static void injectBackgroundPlayback(FolderPlaybackService instance,
      FeatureBackgroundPlayback backgroundPlayback) {
    instance.backgroundPlayback = backgroundPlayback;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.folder.ui.player.FolderPlaybackService.sessionActivity")
  public static void injectSessionActivity(FolderPlaybackService instance,
      FolderPlayerSessionActivity sessionActivity) {
    instance.sessionActivity = sessionActivity;
  }
}
