/*
 * Base class that gives GroupFeedFragment Hilt injection. On attach it wraps the fragment's
 * context and then injects once through the fragment component. The component manager is created
 * lazily under a lock and is shared by injection and generatedComponent(). getContext and onGetLayoutInflater hand
 * out FragmentContextWrapper instances tied to this fragment, and the default view model factory
 * is routed through DefaultViewModelFactories.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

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

public abstract class Hilt_GroupFeedFragment_GroupFeedEntryPoint extends GroupFeedFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectFragment so that repeated onAttach calls, from either overload, inject only once.
   */
  private boolean injected = false;

  private boolean contextFixEnabled;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState((this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    // The wrapper is built only the first time it is needed. contextFixEnabled is read at that
    // same moment and decides how getContext behaves later.
    if (this.contextWrapper == null) {
      Context base = super.getContext();
      this.contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
      this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second check inside the lock stops two threads from each creating one.
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  public GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectFragment() {
    // The flag is set before injecting, so a reentrant call made during injection will not inject
    // a second time.
    if (!this.injected) {
      this.injected = true;
      ((GroupFeedFragment_GroupFeedEntryPoint_GeneratedInjector) generatedComponent()).injectGroupFeedFragment_GroupFeedEntryPoint(
                        (GroupFeedFragment.GroupFeedEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // Before attach, super.getContext() is null. Unless contextFixEnabled is set, this returns
    // null rather than building a wrapper around a null base.
    if (super.getContext() == null && !this.contextFixEnabled) {
      return null;
    }
    ensureContext();
    return this.contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper around it, so views inflated for this fragment get a
    // context tied to this fragment.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
