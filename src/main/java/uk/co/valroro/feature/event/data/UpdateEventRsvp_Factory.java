/*
 * Builds UpdateEventRsvp objects: each get() resolves the event lookup and alarm scheduler from
 * their providers and hands them, with the unresolved events-service provider, to the constructor.
 */
package uk.co.valroro.feature.event.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.event.domain.GetEvent;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateEventRsvp_Factory implements Factory<UpdateEventRsvp> {
  /**
   * Passed through as a Provider; it is never called in this factory.
   */
  private final Provider<EventsServiceRetrofit> eventsServiceProvider;

  private final Provider<GetEvent> getEventProvider;

  /**
   * Resolved at every get(), so the scheduler is fetched when the UpdateEventRsvp is built, not
   * when it later runs.
   */
  private final Provider<ScheduleEventAlarm> scheduleAlarmProvider;

  public UpdateEventRsvp_Factory(Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<GetEvent> getEventProvider, Provider<ScheduleEventAlarm> scheduleAlarmProvider) {
    this.eventsServiceProvider = eventsServiceProvider;
    this.getEventProvider = getEventProvider;
    this.scheduleAlarmProvider = scheduleAlarmProvider;
  }

  @Override
  public UpdateEventRsvp get() {
    // Constructor order: the service provider, then GetEvent, then ScheduleEventAlarm.
    return newInstance(eventsServiceProvider, getEventProvider.get(), scheduleAlarmProvider.get());
  }

  /**
   * Stores the three providers without resolving them.
   */
  public static UpdateEventRsvp_Factory create(Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<GetEvent> getEventProvider, Provider<ScheduleEventAlarm> scheduleAlarmProvider) {
    return new UpdateEventRsvp_Factory(eventsServiceProvider, getEventProvider, scheduleAlarmProvider);
  }

  public static UpdateEventRsvp newInstance(Provider<EventsServiceRetrofit> eventsService,
      GetEvent getEvent, ScheduleEventAlarm scheduleAlarm) {
    return new UpdateEventRsvp(eventsService, getEvent, scheduleAlarm);
  }
}
