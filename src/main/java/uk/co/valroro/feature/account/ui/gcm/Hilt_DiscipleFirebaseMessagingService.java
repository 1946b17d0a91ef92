/*
 * Base for the Firebase messaging service that injects its fields through Hilt as the service is
 * created. onCreate calls inject before the superclass, so fields are set before later callbacks
 * use them. inject runs once and takes the service component from a manager that is created lazily
 * under a lock.
 */
package uk.co.valroro.feature.account.ui.gcm;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_DiscipleFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so any repeated call, even one made during injection, does
   * nothing.
   */
  private boolean injected = false;

  public Hilt_DiscipleFirebaseMessagingService() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager generatedComponentManager() {
    return componentManager();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((DiscipleFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectDiscipleFirebaseMessagingService((DiscipleFirebaseMessagingService) this);
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
