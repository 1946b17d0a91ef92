/*
 * Connects WelcomeVideoFragment's entry point to Hilt. Both onAttach overloads build the
 * component-aware context wrapper before injecting, so getContext and onGetLayoutInflater return
 * that wrapper rather than the bare host context. A lazily built FragmentComponentManager, guarded
 * by double-checked locking, backs generatedComponent, componentManager and injectIfNeeded.
 * getDefaultViewModelProviderFactory wraps the default factory with Hilt's fragment factory.
 */
package uk.co.valroro.feature.account.ui.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_WelcomeVideoFragment_WelcomeVideoEntryPoint extends WelcomeVideoFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Holds whether FragmentGetContextFix is disabled for the host; when true, getContext returns
     * the wrapper even after detach.
     */
    private boolean contextFromFix;

    /**
     * Volatile so a thread skipping the lock in fragmentComponentManager sees a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object componentManagerLock = new Object();

    /**
     * Stops a second injection when both onAttach overrides run for the same attach.
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on a first attach, when no wrapper exists yet. Reattaching to a different
        // activity than the stored wrapper's throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Created only once, so every later attach reuses this wrapper and its activity.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null. If contextFromFix is false the
        // result is null; if true, the kept wrapper comes back.
        if (super.getContext() == null && !contextFromFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return fragmentComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper context, so views inflated through it can reach
        // this fragment's component.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    public final FragmentComponentManager fragmentComponentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                // Second check under the lock keeps racing threads from each creating a manager.
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    public GeneratedComponentManager componentManager() {
        return fragmentComponentManager();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectIfNeeded() {
        if (!injected) {
            // Flag flips before injection runs, so an injection that throws is not attempted again
            // on a later attach.
            injected = true;
            WelcomeVideoFragment_WelcomeVideoEntryPoint_GeneratedInjector injector = ((WelcomeVideoFragment_WelcomeVideoEntryPoint_GeneratedInjector) generatedComponent());
            WelcomeVideoFragment.WelcomeVideoEntryPoint uncheckedEntryPoint = (WelcomeVideoFragment.WelcomeVideoEntryPoint) this;
            injector.injectWelcomeVideoFragment_WelcomeVideoEntryPoint(uncheckedEntryPoint);
        }
    }
}
