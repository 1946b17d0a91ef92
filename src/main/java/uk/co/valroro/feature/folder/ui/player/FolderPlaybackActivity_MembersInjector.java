/*
 * Fills the two injected fields of a FolderPlaybackActivity from providers. The constructor or
 * create stores one provider per field. injectMembers then delegates to injectActivity, which
 * takes one value from each provider and writes it through the matching static setter. The setters
 * touch only the instance they are given and overwrite any value already in the field.
 */
package uk.co.valroro.feature.folder.ui.player;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.lib.rx.network.RxNetwork;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FolderPlaybackActivity_MembersInjector implements MembersInjector<FolderPlaybackActivity> {
  // Providers are stored rather than values, so get runs again on every injection. Whether two
  // activities share one stream depends on the provider, not on this class.
  private final Provider<PlayerViewStateStream> playerViewStateStreamProvider;

  private final Provider<RxNetwork> rxNetworkProvider;

  public FolderPlaybackActivity_MembersInjector(
      Provider<PlayerViewStateStream> playerViewStateStreamProvider,
      Provider<RxNetwork> rxNetworkProvider) {
    this.playerViewStateStreamProvider = playerViewStateStreamProvider;
    this.rxNetworkProvider = rxNetworkProvider;
  }

  public static MembersInjector<FolderPlaybackActivity> create(
      Provider<PlayerViewStateStream> playerViewStateStreamProvider,
      Provider<RxNetwork> rxNetworkProvider) {
    return new FolderPlaybackActivity_MembersInjector(playerViewStateStreamProvider, rxNetworkProvider);
  }

  @Override
  public void injectMembers(FolderPlaybackActivity instance) {
    injectActivity(instance);
  }

  // Sets playerViewStateStream before rxNetwork, asking each provider for exactly one value per
  // call.
  public void injectActivity(FolderPlaybackActivity instance) {
    injectPlayerViewStateStream(instance, playerViewStateStreamProvider.get());
    injectRxNetwork(instance, rxNetworkProvider.get());
  }

  @InjectedFieldSignature("uk.co.valroro.feature.folder.ui.player.FolderPlaybackActivity.playerViewStateStream")
  public static void injectPlayerViewStateStream(FolderPlaybackActivity instance,
      PlayerViewStateStream playerViewStateStream) {
    // Assigns the field directly, so the field must be visible from this package and is replaced
    // even if already set.
    instance.playerViewStateStream = playerViewStateStream;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.folder.ui.player.FolderPlaybackActivity.rxNetwork")
  public static void injectRxNetwork(FolderPlaybackActivity instance, RxNetwork rxNetwork) {
    instance.rxNetwork = rxNetwork;
  }
}
