/*
 * Wraps MagicLinkFragment so that, on attach, its context is replaced by a fragment-scoped wrapper
 * and its fields are injected once through the fragment component. Each onAttach builds the
 * wrapper and then calls inject. inject asks the lazily created component manager for the
 * component and hands this fragment to it. getContext and onGetLayoutInflater return wrapped
 * contexts, and the view-model factory is routed through Hilt's defaults.
 */
package uk.co.valroro.feature.account.ui.magiclink;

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

/**
 * A fragment that injects Hilt_MagicLinkFragment_MagicLinkEntryPoint after it has been attached to an activity.
 */
public abstract class Hilt_MagicLinkFragment_MagicLinkEntryPoint extends MagicLinkFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built once from the base context on first attach or first getContext, then reused for the
   * fragment's lifetime.
   */
  private ContextWrapper contextWrapper;

  /**
   * Flag read when the wrapper is built; getContext uses it to decide whether to return null while
   * detached.
   */
  private boolean contextFixApplied;

  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully published manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  /**
   * Checks a repeat attach: the condition handed to the check holds only when no wrapper exists
   * yet or the wrapper's activity is this activity.
   */
  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * @return The component managing injection of the Hilt Fragment
   */
  public final FragmentComponentManager getComponentManager() {
    // The second null test inside the lock stops two threads from each creating a manager.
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

  /**
   * Creates the component manager. This method can be overridden by a subclass to provide a custom
   * component manager implementation.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Guarded by the injected flag, so a second attach does not inject the fields again.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((MagicLinkFragment_MagicLinkEntryPoint_GeneratedInjector) generatedComponent()).injectMagicLinkFragment_MagicLinkEntryPoint((MagicLinkFragment.MagicLinkEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // With a null base context and a false flag this returns null rather than wrapping nothing;
    // otherwise the wrapper is built if needed and returned.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call clones the inflater around a new wrapper, so inflated views get a context tied to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
