/*
 * Sets up Hilt injection for FriendFeedFragment.FriendFeedEntryPoint. On attach it wraps the host
 * context and injects fields once. A lazily created component manager supplies the component.
 * getContext, the layout inflater and the default view model factory all pass through Hilt
 * wrappers, so views and view models resolve from the same component.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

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

public abstract class Hilt_FriendFeedFragment_FriendFeedEntryPoint extends FriendFeedFragment implements
    GeneratedComponentManagerHolder {
  /**
   * Built on first attach and reused afterwards, and getContext returns this instead of the raw
   * context.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the Hilt flag when the wrapper is built. When true, getContext keeps returning the
   * wrapper even after the base context is gone.
   */
  private boolean contextFixed;

  /**
   * Declared volatile so that the double-checked locking in getComponentManager publishes a fully
   * built manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call inject, and this flag makes injection happen only once.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The wrapper is never rebuilt once set. Reattaching to a different activity therefore fails
    // here rather than keeping a wrapper that points at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context, only hand out the wrapper when contextFixed is set.
    if (super.getContext() == null && !contextFixed) {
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
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a Hilt wrapper, so views inflated by this fragment can draw on the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // The first check skips the lock once the manager exists. The second check, inside the lock,
    // stops two threads from both creating one.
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // The flag is set before injecting, so a re-entrant call during injection returns without
    // injecting again.
    if (!injected) {
      injected = true;
      ((FriendFeedFragment_FriendFeedEntryPoint_GeneratedInjector) generatedComponent()).injectFriendFeedFragment_FriendFeedEntryPoint((FriendFeedFragment.FriendFeedEntryPoint) this);
    }
  }
}
