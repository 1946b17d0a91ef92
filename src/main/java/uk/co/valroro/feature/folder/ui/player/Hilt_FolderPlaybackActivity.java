/*
 * Base activity that connects FolderPlaybackActivity to its dependency component. Each constructor
 * registers a context-available listener, so injection runs as soon as the activity has a context,
 * ahead of subclass code in onCreate that reads injected fields. The component manager is created
 * lazily and only once. onCreate prepares the saved-state holder used for view models, and
 * onDestroy clears it.
 */
package uk.co.valroro.feature.folder.ui.player;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_FolderPlaybackActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so that the double-checked creation in getComponentManager makes a fully built
   * manager visible to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject run its body at most once per activity, even if the context listener fires again
   * or inject is called directly.
   */
  private boolean injected = false;

  public Hilt_FolderPlaybackActivity() {
    registerContextListener();
  }

  public Hilt_FolderPlaybackActivity(int contextLayoutId) {
    super(contextLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_FolderPlaybackActivity.this.inject();
      }
    });
  }

  private void initSavedStateHandle() {
    // Only an application that holds a component manager yields a holder. Otherwise
    // savedStateHandleHolder stays null, which is why onDestroy checks for null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default view model creation extras before use.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the activity's component manager, creating it once under a lock.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((FolderPlaybackActivity_GeneratedInjector) generatedComponent()).injectFolderPlaybackActivity((FolderPlaybackActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform's default factory so that view models requested from this activity go
    // through the component, with the default factory passed along to it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the holder is prepared once the activity itself has been
    // created.
    initSavedStateHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
