/*
 * Base activity that wires Hilt member injection into SamlWebViewAuthFlowActivity. The constructor
 * registers a context-available listener that calls inject. inject asks the activity component,
 * which getActivityComponentManager builds lazily, to fill the fields of the
 * SamlWebViewAuthFlowEntryPoint subclass. onCreate keeps the component's SavedStateHandleHolder,
 * and onDestroy clears its field a so that no value outlives the activity.
 */
package uk.co.valroro.feature.account.ui.saml;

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

public abstract class Hilt_SamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint extends SamlWebViewAuthFlowActivity
    implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so that the double-checked lock below hands a fully built manager to threads that
   * skip the synchronized block.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_SamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_SamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint.this.inject();
      }
    });
  }

  // Hands the default creation extras to the holder while it has nothing to restore from.
  private void initSavedStateHandleHolder() {
    // If the Application is not a Hilt component manager, the holder stays null and onDestroy
    // skips its cleanup.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  public void inject() {
    // The flag means inject does its work at most once per instance, however many times it is
    // called.
    if (!injected) {
      // The cast of this needs the concrete activity to be a SamlWebViewAuthFlowEntryPoint; any
      // other subclass fails with ClassCastException.
      injected = true;
      ((SamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint_GeneratedInjector) generatedComponent())
              .injectSamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint(((SamlWebViewAuthFlowActivity.SamlWebViewAuthFlowEntryPoint) this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models bound in Hilt are built from the component, and all others fall back to the
    // superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  @CallSuper
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs only after super.onCreate, because the instanceof check needs the activity's
    // Application.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
