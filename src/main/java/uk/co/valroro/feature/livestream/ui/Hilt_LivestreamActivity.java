/*
 * Base activity that wires LivestreamActivity into its dependency component. The constructors
 * register a context-available listener that injects the subclass's fields, onCreate then prepares
 * the saved-state holder, and onDestroy clears it. The component manager is created lazily on
 * first use and shared by injection, generatedComponent and getComponentManager. Injection casts
 * this to LivestreamActivity, so this class works only as that activity's superclass.
 */
package uk.co.valroro.feature.livestream.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_LivestreamActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked creation in getActivityComponentManager publishes a fully
     * built manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    public Hilt_LivestreamActivity() {
        super();
        _initHiltInternal();
    }

    public Hilt_LivestreamActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // ComponentActivity fires this listener during onCreate, so the injected fields are ready
        // once the subclass's call to super.onCreate returns.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                _inject();
            }
        });
    }

    /**
     * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private void _setupSavedStateHandle() {
        Application application = getApplication();
        if (application instanceof  GeneratedComponentManager) {
            savedStateHandleHolder = getActivityComponentManager()
                    .getSavedStateHandleHolder();
            // Only when savedStateHandleHolder.isInvalid() returns true does the holder receive the
            // default creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getActivityComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public GeneratedComponentManager componentManager() {
        return getActivityComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    private final Object componentManagerLock = new Object();

    public void _inject() {
        // The injected flag stops a second injection if the listener fires again.
        if (!injected) {
            injected = true;
            ((LivestreamActivity_GeneratedInjector) generatedComponent()).injectLivestreamActivity(((LivestreamActivity) this));
        }
    }

    private boolean injected = false;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the context listener has already injected by the time the
        // holder is set up.
        super.onCreate(savedInstanceState);
        _setupSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder!= null) {
            savedStateHandleHolder.clear();
        }
    }
}
