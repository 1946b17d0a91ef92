/*
 * Base class that wires the members-list fragment into Hilt injection. A lazily created
 * FragmentComponentManager supplies the generated component. On attach, the fragment wraps its
 * context and then injects itself at most once through the generated injector interface.
 * getContext, the layout inflater and the default ViewModel factory are overridden so that views
 * and ViewModels receive Hilt-aware objects.
 */
package uk.co.valroro.feature.lms.ui.members;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MembersListFragment_MembersListEntryPoint extends MembersListFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the double-checked locking in componentManager publishes a fully constructed
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    /**
     * Guards injectOnce. Both onAttach overloads call it, so without this flag a fragment attached
     * through both would be injected twice.
     */
    private boolean injected = false;
    private final Object componentManagerLock = new Object();
    private ContextWrapper contextWrapper;

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Builds the wrapper around the base context only on first use and reads the get-context-fix
     * flag at the same moment; later calls reuse both.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // With no base context, for example when detached, this returns null as a plain Fragment
        // would. If the fix is disabled, it instead falls through and returns the existing or a
        // newly created wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Rejects reattachment to a different activity: a wrapper kept from an earlier attach must
        // resolve to this same activity, or checkState throws.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    public void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((MembersListFragment_MembersListEntryPoint_GeneratedInjector) generatedComponent()).injectMembersListFragment_MembersListEntryPoint((MembersListFragment.MembersListEntryPoint) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper tied to this fragment, so views inflated here see the
        // fragment's component context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
