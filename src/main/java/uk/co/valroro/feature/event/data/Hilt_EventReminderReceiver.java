/*
 * Base for EventReminderReceiver that injects its dependencies from the application's singleton
 * component on the first onReceive.
 */
package uk.co.valroro.feature.event.data;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.internal.GeneratedComponentManager;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_EventReminderReceiver extends BroadcastReceiver   {
  private volatile boolean injected = false;

  private final Object componentManagerLock = new Object();

  public Hilt_EventReminderReceiver() {
  }

  /**
   * Double-checked: the unsynchronized read skips the lock once injected, and the second check
   * inside the lock stops two threads from both injecting.
   */
  public void inject(Context context) {
    if (!injected) {
      synchronized (componentManagerLock) {
        if (!injected) {
          Application applicationContext = Contexts.getApplication(context.getApplicationContext());
          boolean _instanceof = applicationContext instanceof GeneratedComponentManager;
          Class<?> applicationClass = applicationContext.getClass();
          if (!_instanceof) {
            // Injection is impossible without an application that owns a generated component, so
            // this fails immediately and names the class it found.
            throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + applicationClass);
          }
          ((EventReminderReceiver_GeneratedInjector) ((GeneratedComponentManager<?>)applicationContext).generatedComponent()).injectEventReminderReceiver(((EventReminderReceiver)this));
          // Set only after injection succeeds, so a thrown exception leaves the flag false and the
          // next call tries again.
          injected = true;
        }
      }
    }
  }

  /**
   * Subclasses must call super.onReceive, otherwise inject never runs and their fields stay unset.
   */
  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
