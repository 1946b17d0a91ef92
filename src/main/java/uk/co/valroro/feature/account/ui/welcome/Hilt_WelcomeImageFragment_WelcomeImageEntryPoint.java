/*
 * Connects WelcomeImageFragment's entry point to Hilt. Each onAttach overload first builds the
 * component-aware context wrapper and then injects, so getContext and onGetLayoutInflater hand out
 * that wrapper instead of the raw host context. The FragmentComponentManager is created lazily
 * under double-checked locking and shared by generatedComponent, componentManager and
 * injectIfNeeded. getDefaultViewModelProviderFactory routes view model creation through Hilt's
 * fragment factory.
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

public abstract class Hilt_WelcomeImageFragment_WelcomeImageEntryPoint extends WelcomeImageFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * True when FragmentGetContextFix is disabled for the host; getContext then keeps returning
     * the wrapper after detach instead of null.
     */
    private boolean contextFromFix;

    /**
     * Volatile so the unlocked null check in fragmentComponentManager never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object componentManagerLock = new Object();

    /**
     * Guards injection, because both onAttach overrides can run for one attach and each calls
     * injectIfNeeded.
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
        // A first attach passes because the wrapper is null. A later attach to an activity other
        // than the one behind the stored wrapper throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Built once and kept across attaches, which is why a later attach must use the same
            // activity.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With contextFromFix false this
        // returns null; with it true, the stored wrapper is returned.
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
        // Clones the inflater around a wrapper, so views it inflates get a context that can reach
        // this fragment's component.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    public final FragmentComponentManager fragmentComponentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                // Rechecked inside the lock so two threads that both saw null build only one
                // manager.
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
            // Set before injecting, so a throwing injection is not retried on the next attach.
            injected = true;
            WelcomeImageFragment_WelcomeImageEntryPoint_GeneratedInjector injector = ((WelcomeImageFragment_WelcomeImageEntryPoint_GeneratedInjector) generatedComponent());
            WelcomeImageFragment.WelcomeImageEntryPoint uncheckedEntryPoint = (WelcomeImageFragment.WelcomeImageEntryPoint) this;
            injector.injectWelcomeImageFragment_WelcomeImageEntryPoint(uncheckedEntryPoint);
        }
    }
}
