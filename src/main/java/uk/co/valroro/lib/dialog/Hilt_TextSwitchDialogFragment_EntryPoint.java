/*
 * Base fragment that connects TextSwitchDialogFragment to Hilt's fragment component. On attach it
 * wraps the host context and then injects the fragment's dependencies, once only, through a lazily
 * created component manager. The same wrapper is returned by getContext and used by the layout
 * inflater, so views and view models made by the fragment resolve through this fragment's
 * component. Both onAttach overloads run the same two steps in the same order.
 */
package uk.co.valroro.lib.dialog;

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

public abstract class Hilt_TextSwitchDialogFragment_EntryPoint extends TextSwitchDialogFragment
        implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach or getContext call that finds it null, and then kept for the
     * rest of the fragment's life.
     */
    private ContextWrapper fragmentContext;
    /**
     * Read by getContext to decide whether a wrapper is still returned when the base context is
     * null.
     */
    private boolean contextFixEnabled;
    /**
     * volatile together with the lock supports double-checked creation in getComponentManager, so
     * a thread that sees a non-null value sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragmentContext();
        injectOnce();
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is accepted only if the stored wrapper resolves to this same activity. A
        // different activity fails the check with an exception instead of reusing the old context.
        Preconditions.checkState(
            fragmentContext == null
                || FragmentComponentManager.findActivity(
                    fragmentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initFragmentContext();
        injectOnce();
    }

    private void initFragmentContext() {
        if (fragmentContext == null) {
            // Uses super.getContext() because this class's own getContext calls back into this
            // method, which would recurse while the wrapper is still null.
            fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated ComponentManager. Override createComponentManager() to provide a custom
     * ComponentManager for this fragment.
     */
    public final FragmentComponentManager getComponentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating a manager.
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
    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Creates a new component manager for this fragment.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment once.
     */
    public void injectOnce() {
        if (!injected) {
            // Set before injecting so that repeated calls from onAttach do not inject again.
            injected = true;
            // Casts the fragment component to this fragment's injector interface, then passes this
            // fragment as its EntryPoint type to inject its fields.
            TextSwitchDialogFragment_EntryPoint_GeneratedInjector injector = (TextSwitchDialogFragment_EntryPoint_GeneratedInjector) generatedComponent();
            injector.injectTextSwitchDialogFragment_EntryPoint((TextSwitchDialogFragment.EntryPoint) this);
        }
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null. Unless contextFixEnabled is set, this returns
        // null instead of building a wrapper around a null context.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initFragmentContext();
        return fragmentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which is passed in as the delegate, so Hilt can also
        // supply view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Binds the cloned inflater to a wrapper linked to this fragment, so inflated views get a
        // context tied to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
