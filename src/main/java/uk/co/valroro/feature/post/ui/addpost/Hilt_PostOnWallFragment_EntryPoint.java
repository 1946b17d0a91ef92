/*
 * Adds Hilt dependency injection to PostOnWallFragment. When attached, it wraps the host context,
 * builds one FragmentComponentManager on first use, and injects members once through the generated
 * injector. Each onAttach overload calls super first, then initContextWrapper, then
 * injectIfNeeded, because the wrapper needs the base context and injection needs the component.
 * getContext and the layout inflater hand out wrappers bound to this fragment. View model creation
 * goes through Hilt's fragment factory.
 */
package uk.co.valroro.feature.post.ui.addpost;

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

public abstract class Hilt_PostOnWallFragment_EntryPoint extends PostOnWallFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile so that the double-checked locking in getComponentManager never shows another
     * thread a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards injection so that whichever onAttach overload runs first does the injecting, and any
     * later attach call does nothing.
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be
        // this one, so a fragment reattached to a new activity fails here.
        ContextWrapper wrapped = componentContext;
        Preconditions.checkState(
          wrapped == null || FragmentComponentManager.findActivity(wrapped) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        if (componentContext == null) {
            // Uses super.getContext to avoid re-entering the override below, which itself calls
            // this method.
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // This flag is read once, along with the wrapper. getContext uses it to decide whether
            // a detached fragment reports a null context.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The first check runs without the lock for the common case. It is repeated under the lock
        // so that two threads can't each create a manager.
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
        return getComponentManager();
    }

    /**
     * @return The fragment component to be retrieved.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((PostOnWallFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectPostOnWallFragment_EntryPoint((PostOnWallFragment.EntryPoint) this);
        }
    }

    @Override
    public Context getContext() {
        // A null base context means the fragment is detached. Unless the fix is disabled, this
        // returns null instead of the old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a context wrapper bound to this fragment, so they
        // can reach its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
