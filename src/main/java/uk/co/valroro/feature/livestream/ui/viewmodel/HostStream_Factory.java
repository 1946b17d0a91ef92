/*
 * Dagger factory for HostStream that holds one Provider for each of its five constructor
 * dependencies. get() pulls a value from each Provider and passes the values to newInstance, which
 * creates a new HostStream every time. create() and newInstance let other wiring build the factory
 * or the object without going through get().
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.livestream.domain.CreateLiveStream;
import uk.co.valroro.feature.livestream.domain.StopLiveStream;
import uk.co.valroro.feature.livestream.domain.StreamGoLive;
import uk.co.valroro.feature.livestream.domain.UpdateLiveStreamStatus;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HostStream_Factory implements Factory<HostStream> {
  /**
   * This Provider is listed first, so get() resolves the interop dependency before any of the
   * others.
   */
  private final Provider<PubNubInterop> interopProvider;

  private final Provider<CreateLiveStream> createProvider;

  private final Provider<StopLiveStream> stopProvider;

  private final Provider<UpdateLiveStreamStatus> updateProvider;

  private final Provider<StreamGoLive> goLiveProvider;

  public HostStream_Factory(Provider<PubNubInterop> interopProvider,
      Provider<CreateLiveStream> createProvider, Provider<StopLiveStream> stopProvider,
      Provider<UpdateLiveStreamStatus> updateProvider, Provider<StreamGoLive> goLiveProvider) {
    this.interopProvider = interopProvider;
    this.createProvider = createProvider;
    this.stopProvider = stopProvider;
    this.updateProvider = updateProvider;
    this.goLiveProvider = goLiveProvider;
  }

  @Override
  public HostStream get() {
    // Every call yields a new HostStream, with the arguments fetched from the Providers in the
    // order interop, create, stop, update, goLive; an exception from one Provider leaves the later
    // ones unqueried.
    return newInstance(interopProvider.get(), createProvider.get(), stopProvider.get(), updateProvider.get(), goLiveProvider.get());
  }

  public static HostStream_Factory create(Provider<PubNubInterop> interopProvider,
      Provider<CreateLiveStream> createProvider, Provider<StopLiveStream> stopProvider,
      Provider<UpdateLiveStreamStatus> updateProvider, Provider<StreamGoLive> goLiveProvider) {
    // Returns a new factory on each call, and the Providers are stored without being invoked.
    return new HostStream_Factory(interopProvider, createProvider, stopProvider, updateProvider, goLiveProvider);
  }

  public static HostStream newInstance(PubNubInterop interop, CreateLiveStream create,
      StopLiveStream stop, UpdateLiveStreamStatus update, StreamGoLive goLive) {
    // The argument order must line up with the HostStream constructor parameters.
    return new HostStream(interop, create, stop, update, goLive);
  }
}
