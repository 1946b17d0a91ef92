/*
 * Supplies RescheduleEventAlarms instances to Dagger from four stored providers. On each get call,
 * the alarm scheduler, event mapper and alarm repository are resolved right away, in that argument
 * order. The events service is handed over as its Provider, so it is only obtained if the new
 * instance asks for it.
 */
package uk.co.valroro.feature.event.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.event.data.EventAlarmRepository;
import uk.co.valroro.feature.event.data.EventMapper;
import uk.co.valroro.feature.event.data.EventsServiceRetrofit;
import uk.co.valroro.feature.event.data.ScheduleEventAlarm;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RescheduleEventAlarms_Factory implements Factory<RescheduleEventAlarms> {
  /**
   * Kept as a Provider and passed through unresolved, unlike the three fields below it.
   */
  private final Provider<EventsServiceRetrofit> eventsServiceProvider;

  private final Provider<ScheduleEventAlarm> scheduleAlarmProvider;

  private final Provider<EventMapper> eventMapperProvider;

  private final Provider<EventAlarmRepository> alarmRepositoryProvider;

  public RescheduleEventAlarms_Factory(Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<ScheduleEventAlarm> scheduleAlarmProvider, Provider<EventMapper> eventMapperProvider,
      Provider<EventAlarmRepository> alarmRepositoryProvider) {
    this.eventsServiceProvider = eventsServiceProvider;
    this.scheduleAlarmProvider = scheduleAlarmProvider;
    this.eventMapperProvider = eventMapperProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public RescheduleEventAlarms get() {
    // Builds a fresh RescheduleEventAlarms on every call. Whether the three resolved dependencies
    // are shared objects depends on how their providers are scoped, not on this class.
    return newInstance(eventsServiceProvider, scheduleAlarmProvider.get(), eventMapperProvider.get(), alarmRepositoryProvider.get());
  }

  public static RescheduleEventAlarms_Factory create(
      Provider<EventsServiceRetrofit> eventsServiceProvider,
      Provider<ScheduleEventAlarm> scheduleAlarmProvider, Provider<EventMapper> eventMapperProvider,
      Provider<EventAlarmRepository> alarmRepositoryProvider) {
    return new RescheduleEventAlarms_Factory(eventsServiceProvider, scheduleAlarmProvider, eventMapperProvider, alarmRepositoryProvider);
  }

  /**
   * Values are forwarded by position, so this parameter order must match the RescheduleEventAlarms
   * constructor.
   */
  public static RescheduleEventAlarms newInstance(
      Provider<EventsServiceRetrofit> eventsServiceProvider, ScheduleEventAlarm scheduleAlarm,
      EventMapper eventMapper, EventAlarmRepository alarmRepository) {
    return new RescheduleEventAlarms(eventsServiceProvider, scheduleAlarm, eventMapper, alarmRepository);
  }
}
