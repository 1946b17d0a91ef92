/*
 * Sets the factory field of LivestreamActivity: injectMembers resolves the stored provider on
 * every call and hands the result to injectFactory.
 */
package uk.co.valroro.feature.livestream.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LivestreamActivity_MembersInjector implements MembersInjector<LivestreamActivity> {
  private final Provider<FolderPlayerController.Factory> factoryProvider;

  public LivestreamActivity_MembersInjector(
      Provider<FolderPlayerController.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<LivestreamActivity> create(
      Provider<FolderPlayerController.Factory> factoryProvider) {
    return new LivestreamActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(LivestreamActivity instance) {
    // Calling injectMembers twice writes a freshly resolved factory over the old one; the
    // once-only guard lives in Hilt_LivestreamActivity.
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Injects the {@code factory} field.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.livestream.ui.LivestreamActivity.factory")
  public static void injectFactory(LivestreamActivity instance,
      FolderPlayerController.Factory factory) {
    // A direct field write, so factory must be visible from this package and not private.
    instance.factory = factory;
  }
}
