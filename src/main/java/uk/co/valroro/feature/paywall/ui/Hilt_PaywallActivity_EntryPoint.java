package uk.co.valroro.feature.paywall.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of {@link PaywallActivity.EntryPoint}: owns the activity component manager and
 * injects the entry point once a context is available.
 */
public abstract class Hilt_PaywallActivity_EntryPoint extends PaywallActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so that the unlocked null check in getActivityComponentManager() sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  // Guards the lazy creation of the component manager.
  private final Object lock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  public Hilt_PaywallActivity_EntryPoint() {
    super();
    // Registered in the constructor so the listener is in place before onCreate dispatches context
    // availability. Fields are therefore injected by the time super.onCreate returns.
    registerContextListener();
  }

  // Injects this activity as soon as a context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  // Hands the default view model creation extras to the saved state holder when it needs them.
  private void initSavedStateHandle() {
    // Only an application that holds a component manager can supply a holder. Otherwise
    // savedStateHandleHolder stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
      // The creation extras are set only when isInvalid() reports true.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * @return the component manager of this activity, created once on first use.
   */
  public final ActivityComponentManager getActivityComponentManager() {
    // Double-checked locking. The outer check skips the lock once the manager exists, and the
    // inner check stops two threads from each creating one.
    if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createActivityComponentManager();
                }
            }
        }
        return componentManager;
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return getActivityComponentManager();
  }

  public ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the entry point only once.
  public void injectActivity() {
    // The flag is set before injecting, so any further call, including a re-entrant one, skips
    // injection.
    if (!injected) {
            injected = true;
        ((PaywallActivity_EntryPoint_GeneratedInjector) generatedComponent()).injectPaywallActivity_EntryPoint((PaywallActivity.EntryPoint) this);
      }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that Hilt view models receive their dependencies. Other view
    // models fall back to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  @CallSuper
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point injection has happened and the component manager
    // exists.
    initSavedStateHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application holds no component manager. Clearing the extras drops the holder's
    // reference to this activity's extras.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
