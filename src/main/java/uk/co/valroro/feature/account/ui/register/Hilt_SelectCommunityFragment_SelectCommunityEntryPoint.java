/*
 * Wires dependency injection beneath SelectCommunityFragment by wrapping its context and injecting
 * its members when it attaches. Each onAttach overload builds the context wrapper before calling
 * inject, so the wrapper is ready by the time injected members run. A single
 * FragmentComponentManager, created lazily under a lock, backs generatedComponent and inject.
 * getContext, layout inflation and the default view model factory are overridden so that each of
 * them resolves through this fragment's component.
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

public abstract class Hilt_SelectCommunityFragment_SelectCommunityEntryPoint extends SelectCommunityFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so componentManager's double-checked null test can skip the lock once the manager
     * has been published.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Makes inject idempotent: the first attach injects, and any later attach leaves the members
     * as they are.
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
        // Checks that a repeat attach targets the same activity, since the wrapper built on the
        // first attach is reused and would otherwise point at a stale one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private ContextWrapper contextWrapper;

    private boolean needsContextFix;

    private void ensureContextWrapper() {
        // Creates the wrapper and records the flag only on the first call; the values then persist
        // for the fragment's lifetime.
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
            ((SelectCommunityFragment_SelectCommunityEntryPoint_GeneratedInjector) generatedComponent()).injectSelectCommunityFragment_SelectCommunityEntryPoint((SelectCommunityEntryPoint) this);
        }
    }

    @Override
    public Context getContext() {
        // Once detached, null is returned unless the flag shows the fix disabled; then the stored
        // wrapper from the first attach is handed back instead.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's default factory is passed in as the delegate, so default view model
        // lookups go through the injection map first.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment, so they can find the fragment
        // component when they are injected.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
