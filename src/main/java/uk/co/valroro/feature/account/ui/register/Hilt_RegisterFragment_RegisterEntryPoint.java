/*
 * Wires dependency injection beneath RegisterFragment so its members are filled once the fragment
 * attaches. Both onAttach overloads wrap the fragment's context first and then inject, so the
 * wrapper exists before any injected member is used. The FragmentComponentManager is built lazily,
 * once, under componentLock, and generatedComponent, generatedComponentManager and inject all
 * reach the component through it. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory are overridden so that contexts, inflated views and default
 * view models all go through the same component.
 */
package uk.co.valroro.feature.account.ui.register;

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

public abstract class Hilt_RegisterFragment_RegisterEntryPoint extends RegisterFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null test in componentManager sees a fully built manager; the lock
     * is only taken while the field is still null.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before the injector runs, so a second onAttach call, from either overload, skips
     * injection.
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper from an earlier attach points at a different activity, because
        // ensureContextWrapper would keep that old wrapper rather than build a new one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private ContextWrapper contextWrapper;

    private boolean needsContextFix;

    private void ensureContextWrapper() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both, even
        // after the fragment detaches.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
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

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((RegisterFragment_RegisterEntryPoint_GeneratedInjector) generatedComponent()).injectRegisterFragment_RegisterEntryPoint((RegisterEntryPoint) this);
        }
    }

    @Override
    public Context getContext() {
        // Once detached, super.getContext() is null and null is returned, unless the flag read
        // while wrapping marked the fix disabled; in that case the earlier wrapper is still
        // returned.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment's usual factory along with the fragment, so view models requested
        // without an explicit factory are resolved through the injection setup with that factory
        // as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a wrapper tied to this fragment, so views it inflates can reach
        // the fragment's component rather than only the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
