/*
 * Wraps SetupAccountFragment so that attaching it swaps in a fragment-scoped context wrapper and
 * injects its fields once from the fragment component. Both onAttach overloads build the wrapper
 * before calling inject. inject obtains the component through a manager created lazily under a
 * lock. getContext and onGetLayoutInflater expose wrapped contexts, and the view-model factory is
 * wrapped by Hilt's fragment defaults.
 */
package uk.co.valroro.feature.account.ui.onboarding;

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
 * A fragment that injects Hilt_SetupAccountFragment_SetupAccountEntryPoint after it has been attached to an activity.
 */
public abstract class Hilt_SetupAccountFragment_SetupAccountEntryPoint extends SetupAccountFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Made once from the base context, on first attach or first getContext, and kept afterwards.
   */
  private ContextWrapper contextWrapper;

  /**
   * Captured alongside the wrapper; getContext consults it to decide whether a detached fragment
   * returns null.
   */
  private boolean contextFixApplied;

  /**
   * Volatile so the unlocked fast path in getComponentManager only ever sees a complete manager.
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
   * Guards against reattaching elsewhere: the condition given to the check holds only when no
   * wrapper exists or the wrapper's activity equals this activity.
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
    // The inner null check under the lock means two threads racing here still produce one manager.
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
   * Only the first call injects; the flag turns later calls, such as from a second attach, into
   * no-ops.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SetupAccountFragment_SetupAccountEntryPoint_GeneratedInjector) generatedComponent()).injectSetupAccountFragment_SetupAccountEntryPoint((SetupAccountFragment.SetupAccountEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // A null base context with the flag false yields null; in every other case the wrapper is
    // ensured and returned.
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
    // Clones the inflater around a new wrapper on each call, so inflated views see a context tied
    // to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
