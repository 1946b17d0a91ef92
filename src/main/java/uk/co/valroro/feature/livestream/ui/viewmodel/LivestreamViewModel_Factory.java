/*
 * Dagger factory that assembles LivestreamViewModel from fifteen dependencies, among them
 * AudienceStream, HostStream, RtcEngineSession and LivestreamChatSession.Factory, whose own
 * factories appear alongside it in this package. Each dependency is held as a Provider, and get()
 * resolves all fifteen in constructor order and passes them to newInstance, which constructs a new
 * view model each time. newInstance is static and public, so callers that already hold the values
 * can build the view model without any Providers.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.configuration.domain.GetAppLimits;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.event.domain.GetEvent;
import uk.co.valroro.feature.group.domain.ObserveAccountGroups;
import uk.co.valroro.feature.livestream.data.ObserveAudienceUpdate;
import uk.co.valroro.feature.livestream.data.ParticipantApi;
import uk.co.valroro.feature.livestream.domain.ObserveLiveStreamStatus;
import uk.co.valroro.lib.error.ErrorMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LivestreamViewModel_Factory implements Factory<LivestreamViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Under Hilt's ViewModelComponent a SavedStateHandle belongs to one view model, and because this
   * Provider is called only inside get(), the handle is obtained at the moment the view model is
   * created.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<ObserveAccount> accountProvider;

  private final Provider<ObserveAccountGroups> accountGroupsProvider;

  private final Provider<GetEvent> eventProvider;

  /**
   * The audience-side and host-side stream objects are both injected, so a single view model holds
   * the dependencies for both roles at once.
   */
  private final Provider<AudienceStream> audienceStreamProvider;

  private final Provider<HostStream> hostStreamProvider;

  private final Provider<ObserveAudienceUpdate> audienceUpdateProvider;

  private final Provider<RtcEngineSession> rtcSessionProvider;

  private final Provider<GetAppLimits> appLimitsProvider;

  /**
   * This Provider supplies the nested factory type that LivestreamChatSession_Factory_Factory's
   * newInstance produces, and not a chat session itself.
   */
  private final Provider<LivestreamChatSession.Factory> chatSessionFactoryProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  /**
   * ObserveLiveStreamStatus is also a constructor dependency of AudienceStream, so this use case
   * reaches the view model both directly and through the audience stream.
   */
  private final Provider<ObserveLiveStreamStatus> statusProvider;

  private final Provider<ParticipantApi> participantApiProvider;

  /**
   * The constructor stores the Providers without calling them, so building the factory triggers no
   * dependency creation.
   */
  public LivestreamViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateProvider,
      Provider<GetConfiguration> configurationProvider, Provider<ObserveAccount> accountProvider,
      Provider<ObserveAccountGroups> accountGroupsProvider, Provider<GetEvent> eventProvider,
      Provider<AudienceStream> audienceStreamProvider,
      Provider<HostStream> hostStreamProvider, Provider<ObserveAudienceUpdate> audienceUpdateProvider,
      Provider<RtcEngineSession> rtcSessionProvider, Provider<GetAppLimits> appLimitsProvider,
      Provider<LivestreamChatSession.Factory> chatSessionFactoryProvider,
      Provider<ErrorMapper> errorMapperProvider, Provider<ObserveLiveStreamStatus> statusProvider,
      Provider<ParticipantApi> participantApiProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateProvider = savedStateProvider;
    this.configurationProvider = configurationProvider;
    this.accountProvider = accountProvider;
    this.accountGroupsProvider = accountGroupsProvider;
    this.eventProvider = eventProvider;
    this.audienceStreamProvider = audienceStreamProvider;
    this.hostStreamProvider = hostStreamProvider;
    this.audienceUpdateProvider = audienceUpdateProvider;
    this.rtcSessionProvider = rtcSessionProvider;
    this.appLimitsProvider = appLimitsProvider;
    this.chatSessionFactoryProvider = chatSessionFactoryProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.statusProvider = statusProvider;
    this.participantApiProvider = participantApiProvider;
  }

  @Override
  public LivestreamViewModel get() {
    // Every Provider is resolved on each call, in parameter order from application to
    // participantApi. If any Provider throws, the remaining ones are not queried and no view model
    // is built.
    return newInstance(applicationProvider.get(), savedStateProvider.get(), configurationProvider.get(), accountProvider.get(), accountGroupsProvider.get(), eventProvider.get(), audienceStreamProvider.get(), hostStreamProvider.get(), audienceUpdateProvider.get(), rtcSessionProvider.get(), appLimitsProvider.get(), chatSessionFactoryProvider.get(), errorMapperProvider.get(), statusProvider.get(), participantApiProvider.get());
  }

  public static LivestreamViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateProvider,
      Provider<GetConfiguration> configurationProvider, Provider<ObserveAccount> accountProvider,
      Provider<ObserveAccountGroups> accountGroupsProvider, Provider<GetEvent> eventProvider,
      Provider<AudienceStream> audienceStreamProvider,
      Provider<HostStream> hostStreamProvider, Provider<ObserveAudienceUpdate> audienceUpdateProvider,
      Provider<RtcEngineSession> rtcSessionProvider, Provider<GetAppLimits> appLimitsProvider,
      Provider<LivestreamChatSession.Factory> chatSessionFactoryProvider,
      Provider<ErrorMapper> errorMapperProvider, Provider<ObserveLiveStreamStatus> statusProvider,
      Provider<ParticipantApi> participantApiProvider) {
    // Returns a fresh factory on each call, wrapping the given Providers, and nothing is resolved
    // until get() runs.
    return new LivestreamViewModel_Factory(applicationProvider, savedStateProvider, configurationProvider, accountProvider, accountGroupsProvider, eventProvider, audienceStreamProvider, hostStreamProvider, audienceUpdateProvider, rtcSessionProvider, appLimitsProvider, chatSessionFactoryProvider, errorMapperProvider, statusProvider, participantApiProvider);
  }

  public static LivestreamViewModel newInstance(Application application,
      SavedStateHandle savedState, GetConfiguration configuration, ObserveAccount account,
      ObserveAccountGroups accountGroups, GetEvent event, AudienceStream audienceStream,
      HostStream hostStream, ObserveAudienceUpdate audienceUpdate, RtcEngineSession rtcSession,
      GetAppLimits appLimits, LivestreamChatSession.Factory chatSessionFactory,
      ErrorMapper errorMapper, ObserveLiveStreamStatus status, ParticipantApi participantApi) {
    // All fifteen parameter types are distinct, so a misordered argument against the
    // LivestreamViewModel constructor fails to compile instead of silently swapping values.
    return new LivestreamViewModel(application, savedState, configuration, account, accountGroups, event, audienceStream, hostStream, audienceUpdate, rtcSession, appLimits, chatSessionFactory, errorMapper, status, participantApi);
  }
}
