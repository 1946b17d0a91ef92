/*
 * Wraps the fragment's context so that Hilt can inject the subclass the first time it attaches to
 * an activity. Either onAttach overload builds the wrapped context once and then runs injection
 * once. The component manager is created lazily and shared by the generatedComponent and
 * injectFragment calls. getContext keeps returning the cached wrapper only while the host context
 * exists, unless the flag read in initContext reports that the get-context fix is disabled.
 */
package uk.co.valroro.feature.search.ui;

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

public abstract class Hilt_SubSearchPostsFragment extends SubSearchFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by initContext and reused on every later attach, which the Activity overload
     * checks must be to the same activity.
     */
    private ContextWrapper fragmentContext;

    /**
     * Holds the result of isFragmentGetContextFixDisabled, captured together with fragmentContext.
     * When true, getContext goes on returning the wrapper after the host context becomes null.
     */
    private boolean contextFixApplied;
    /**
     * Volatile so that the unsynchronized null check in getComponentManager sees a fully built
     * manager once another thread publishes it.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectFragment so that the subclass is injected at most once, even though both
     * onAttach overloads call it.
     */
    private boolean injected = false;

    public Hilt_SubSearchPostsFragment() {
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // initContext must run before injectFragment, because the component behind the injection
        // is reached through this fragment.
        initContext();
        injectFragment();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If Preconditions.checkState fails it throws, so attaching a second time to a different
        // activity stops here before the stale context or injection is reused.
        Preconditions.checkState(fragmentContext == null ||
                        FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapped context, so views inflated for this fragment see
        // the same component-aware context as getContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void initContext() {
        // Only the first call does any work. Both fields are set together, so the fix flag always
        // describes the context that was wrapped.
        if (fragmentContext == null) {
            fragmentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, this returns null as a plain fragment would.
        // With the flag true, it falls through and returns the wrapper cached earlier.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initContext();
        return fragmentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the default factory to Hilt, which can build Hilt view models and fall back to the
        // plain factory for other classes.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the first check avoids taking the lock once the manager exists,
        // and the second stops two threads from each creating a manager.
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void injectFragment() {
        if (!injected) {
            // The flag is set before the cast and call, so if injection throws it is not tried
            // again on a later attach.
            injected = true;
            ((SubSearchPostsFragment_GeneratedInjector) generatedComponent())
                    .injectSubSearchPostsFragment((SubSearchPostsFragment) this);
        }
    }

}
