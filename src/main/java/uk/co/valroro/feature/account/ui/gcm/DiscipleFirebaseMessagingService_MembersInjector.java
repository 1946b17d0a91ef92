/*
 * Dagger members injector that sets four fields on the messaging service: the push-notifications
 * repository, the notification factory, the deep-link argument factory and the event-alarm
 * rescheduler. injectMembers fetches one value from each provider, in that order, and passes it to
 * a static setter for that field. The static setters can also be called on their own with a ready
 * value.
 */
package uk.co.valroro.feature.account.ui.gcm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory;
import uk.co.valroro.feature.deeplink.PushNotificationsRepository;
import uk.co.valroro.feature.event.domain.RescheduleEventAlarms;

@DaggerGenerated
@QualifierMetadata
public final class DiscipleFirebaseMessagingService_MembersInjector implements MembersInjector<DiscipleFirebaseMessagingService> {
  /**
   * Providers are held instead of values, so each injectMembers call asks them again; whether that
   * gives a new instance depends on the binding's scope.
   */
  private final Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;

  private final Provider<NotificationFactory> notificationFactoryProvider;

  private final Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider;

  private final Provider<RescheduleEventAlarms> rescheduleEventAlarmsProvider;

  public DiscipleFirebaseMessagingService_MembersInjector(
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<RescheduleEventAlarms> rescheduleEventAlarmsProvider) {
    this.pushNotificationsRepositoryProvider = pushNotificationsRepositoryProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
    this.deepLinkArgumentsFactoryProvider = deepLinkArgumentsFactoryProvider;
    this.rescheduleEventAlarmsProvider = rescheduleEventAlarmsProvider;
  }

  /**
   * Only forwards the four providers to the constructor and does not check them.
   */
  public static MembersInjector<DiscipleFirebaseMessagingService> create(
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<RescheduleEventAlarms> rescheduleEventAlarmsProvider) {
    return new DiscipleFirebaseMessagingService_MembersInjector(pushNotificationsRepositoryProvider, notificationFactoryProvider, deepLinkArgumentsFactoryProvider, rescheduleEventAlarmsProvider);
  }

  @Override
  public void injectMembers(DiscipleFirebaseMessagingService instance) {
    // Providers are called here, at injection time, so a provider that throws stops injection
    // partway and leaves the later fields unset.
    injectPushNotificationsRepository(instance, pushNotificationsRepositoryProvider.get());
    injectNotificationFactory(instance, notificationFactoryProvider.get());
    injectDeepLinkArgumentsFactory(instance, deepLinkArgumentsFactoryProvider.get());
    injectRescheduleEventAlarms(instance, rescheduleEventAlarmsProvider.get());
  }

  /**
   * The annotation records the full name of the field this setter writes.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.gcm.DiscipleFirebaseMessagingService.pushNotificationsRepository")
  public static void injectPushNotificationsRepository(
      DiscipleFirebaseMessagingService instance, PushNotificationsRepository pushNotificationsRepository) {
    // Writes the field directly, so the field must be visible within this package; a null value is
    // stored as given.
    instance.pushNotificationsRepository = pushNotificationsRepository;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.gcm.DiscipleFirebaseMessagingService.notificationFactory")
  public static void injectNotificationFactory(
      DiscipleFirebaseMessagingService instance, NotificationFactory notificationFactory) {
    instance.notificationFactory = notificationFactory;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.gcm.DiscipleFirebaseMessagingService.deepLinkArgumentsFactory")
  public static void injectDeepLinkArgumentsFactory(
      DiscipleFirebaseMessagingService instance, DeepLinkArgumentsFactory deepLinkArgumentsFactory) {
    instance.deepLinkArgumentsFactory = deepLinkArgumentsFactory;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.account.ui.gcm.DiscipleFirebaseMessagingService.rescheduleEventAlarms")
  public static void injectRescheduleEventAlarms(
      DiscipleFirebaseMessagingService instance, RescheduleEventAlarms rescheduleEventAlarms) {
    instance.rescheduleEventAlarms = rescheduleEventAlarms;
  }
}
