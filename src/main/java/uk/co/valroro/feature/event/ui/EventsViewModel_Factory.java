/*
 * Builds EventsViewModel instances for Dagger from nine providers, starting with the
 * SavedStateHandle. create only stores the providers. get resolves all nine at once and forwards
 * them in constructor order to newInstance, which calls the EventsViewModel constructor. Nothing
 * is cached, so each get yields a new view model with whatever SavedStateHandle the provider
 * returns at that moment.
 */
package uk.co.valroro.feature.event.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.event.data.UpdateEventRsvp;
import uk.co.valroro.feature.event.domain.GetEvent;
import uk.co.valroro.feature.event.domain.IsLivestreamAvailable;
import uk.co.valroro.feature.event.domain.OnEventRsvpChanged;
import uk.co.valroro.feature.group.domain.ObserveAccountGroups;
import uk.co.valroro.feature.livestream.domain.ObserveLiveStreamStatus;
import uk.co.valroro.lib.pubnub.GetChannelPresence;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventsViewModel_Factory implements Factory<EventsViewModel> {
  /**
   * Resolved on every get; the factory never keeps a SavedStateHandle of its own.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetEvent> getEventProvider;

  /**
   * ObserveLiveStreamStatus and GetChannelPresence come from the livestream and pubnub packages,
   * outside the event feature.
   */
  private final Provider<ObserveLiveStreamStatus> liveStreamStatusProvider;

  private final Provider<GetChannelPresence> channelPresenceProvider;

  private final Provider<ObserveAccount> observeAccountProvider;

  private final Provider<ObserveAccountGroups> accountGroupsProvider;

  private final Provider<UpdateEventRsvp> updateRsvpProvider;

  /**
   * When supplied through IsLivestreamAvailable_Factory, resolving this provider does not by
   * itself obtain the events service, because that factory passes it on unresolved.
   */
  private final Provider<IsLivestreamAvailable> livestreamAvailableProvider;

  private final Provider<OnEventRsvpChanged> onRsvpChangedProvider;

  /**
   * Only stores the providers; nothing is created until get is called.
   */
  public EventsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetEvent> getEventProvider,
      Provider<ObserveLiveStreamStatus> liveStreamStatusProvider,
      Provider<GetChannelPresence> channelPresenceProvider,
      Provider<ObserveAccount> observeAccountProvider,
      Provider<ObserveAccountGroups> accountGroupsProvider,
      Provider<UpdateEventRsvp> updateRsvpProvider,
      Provider<IsLivestreamAvailable> livestreamAvailableProvider,
      Provider<OnEventRsvpChanged> onRsvpChangedProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getEventProvider = getEventProvider;
    this.liveStreamStatusProvider = liveStreamStatusProvider;
    this.channelPresenceProvider = channelPresenceProvider;
    this.observeAccountProvider = observeAccountProvider;
    this.accountGroupsProvider = accountGroupsProvider;
    this.updateRsvpProvider = updateRsvpProvider;
    this.livestreamAvailableProvider = livestreamAvailableProvider;
    this.onRsvpChangedProvider = onRsvpChangedProvider;
  }

  @Override
  public EventsViewModel get() {
    // Resolves in argument order, SavedStateHandle first and OnEventRsvpChanged last. If any
    // provider throws, the later ones are skipped and no view model is made.
    return newInstance(savedStateHandleProvider.get(), getEventProvider.get(), liveStreamStatusProvider.get(), channelPresenceProvider.get(), observeAccountProvider.get(), accountGroupsProvider.get(), updateRsvpProvider.get(), livestreamAvailableProvider.get(), onRsvpChangedProvider.get());
  }

  public static EventsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<GetEvent> getEventProvider,
      Provider<ObserveLiveStreamStatus> liveStreamStatusProvider,
      Provider<GetChannelPresence> channelPresenceProvider,
      Provider<ObserveAccount> observeAccountProvider,
      Provider<ObserveAccountGroups> accountGroupsProvider,
      Provider<UpdateEventRsvp> updateRsvpProvider,
      Provider<IsLivestreamAvailable> livestreamAvailableProvider,
      Provider<OnEventRsvpChanged> onRsvpChangedProvider) {
    return new EventsViewModel_Factory(savedStateHandleProvider, getEventProvider, liveStreamStatusProvider, channelPresenceProvider, observeAccountProvider, accountGroupsProvider, updateRsvpProvider, livestreamAvailableProvider, onRsvpChangedProvider);
  }

  /**
   * Nine positional parameters mirror the constructor. UpdateEventRsvp and OnEventRsvpChanged are
   * the same dependency types that EventListViewModel_Factory passes.
   */
  public static EventsViewModel newInstance(SavedStateHandle savedStateHandle, GetEvent getEvent,
      ObserveLiveStreamStatus liveStreamStatus, GetChannelPresence channelPresence,
      ObserveAccount observeAccount, ObserveAccountGroups accountGroups, UpdateEventRsvp updateRsvp,
      IsLivestreamAvailable livestreamAvailable, OnEventRsvpChanged onRsvpChanged) {
    return new EventsViewModel(savedStateHandle, getEvent, liveStreamStatus, channelPresence, observeAccount, accountGroups, updateRsvp, livestreamAvailable, onRsvpChanged);
  }
}
