/*
 * Adds Hilt injection to GroupInfoFragment. On attach it wraps the host context, lazily builds one
 * FragmentComponentManager, and injects the fragment through
 * GroupInfoFragment_EntryPoint_GeneratedInjector once. Afterwards, getContext and
 * onGetLayoutInflater hand out FragmentContextWrapper instances tied to this fragment, and
 * getDefaultViewModelProviderFactory routes view-model creation through Hilt's fragment factory.
 * Both onAttach overloads follow the same order, ensureContext and then injection, so the wrapper
 * exists before the component is requested.
 */
package uk.co.valroro.feature.member.ui.groupInfo;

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

public abstract class Hilt_GroupInfoFragment_EntryPoint extends GroupInfoFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Stores the result of isFragmentGetContextFixDisabled. When false, getContext returns null once
   * the fragment's own context is gone. When true, it keeps returning the cached wrapper.
   */
  private boolean contextFixApplied;

  /**
   * Volatile so that the unlocked first check in getComponentManager sees a fully published
   * manager; it is only ever written inside the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes injectEntryPoint a no-op after the first call, so a second onAttach does not inject
   * again.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectEntryPoint();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // On the first attach, contextWrapper is still null and the check passes. Any later attach
    // must resolve to the same activity, or an IllegalStateException is thrown.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectEntryPoint();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureContext();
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

  public final FragmentComponentManager getComponentManager() {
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectEntryPoint() {
    if (!injected) {
      injected = true;
      ((GroupInfoFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectGroupInfoFragment_EntryPoint((GroupInfoFragment.EntryPoint) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }
}
