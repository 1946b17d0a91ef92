/*
 * Base activity that injects GiphyDetailActivity and manages its SavedStateHandleHolder. Each
 * constructor hooks inject() to the moment the activity gains a context. inject() reads the
 * component through getComponentManager, which builds one ActivityComponentManager on first use,
 * and hands the activity to GiphyDetailActivity_GeneratedInjector. onCreate calls super first and
 * then sets up the saved-state holder, which onDestroy clears after super.onDestroy returns.
 */
package uk.co.valroro.feature.gif.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_GiphyDetailActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until the first getComponentManager call. It is volatile so the unsynchronized read in
   * the double-checked path sees a completely built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject(). The flag is set before the injector is called, so a repeated call returns
   * without injecting again.
   */
  private boolean injected = false;

  public Hilt_GiphyDetailActivity() {
    registerContextListener();
  }

  public Hilt_GiphyDetailActivity(int contentViewLayoutId) {
    super(contentViewLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GiphyDetailActivity.this.inject();
            }
        });
    }

  /**
   * Skipped when the application is not a GeneratedComponentManager, which leaves
   * savedStateHandleHolder null; the null check in onDestroy relies on this. If the holder reports
   * itself invalid, it receives the activity's default view-model creation extras.
   */
  private void setupSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * The lock is taken only while the manager is still null. The re-check inside the lock means
   * concurrent first calls end up sharing one manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // generatedComponent() returns an Object. Both casts, the component to the injector type and
      // this to GiphyDetailActivity, must match, or a ClassCastException is thrown.
      GiphyDetailActivity_GeneratedInjector generatedInjector = (GiphyDetailActivity_GeneratedInjector)generatedComponent();
      GiphyDetailActivity _giphyDetailActivity = (GiphyDetailActivity)(this);
      GiphyDetailActivity_GeneratedInjector _injector = generatedInjector;
      _injector.injectGiphyDetailActivity(_giphyDetailActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models obtained through this activity use the factory DefaultViewModelFactories.getActivityFactory
    // builds from the activity and the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupSavedStateHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
