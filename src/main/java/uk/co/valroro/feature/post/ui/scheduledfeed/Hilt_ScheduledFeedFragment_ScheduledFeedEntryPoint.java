/*
 * Binds a ScheduledFeedFragment subclass to Hilt's fragment component. On attach it wraps the host
 * context, then injects fields once through a component manager that is created lazily and can be
 * read from any thread. getContext and onGetLayoutInflater hand out the wrapped context, so
 * lookups and inflated views resolve through this fragment's component. The default ViewModel
 * factory is also routed through Hilt. Both onAttach overloads run initContextWrapper before
 * inject, so the wrapper exists by the time injection happens.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed;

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

public abstract class Hilt_ScheduledFeedFragment_ScheduledFeedEntryPoint extends ScheduledFeedFragment implements GeneratedComponentManagerHolder {

  /**
   * Set on the first attach and never cleared afterwards; later attaches compare its activity
   * against the one passed in.
   */
  private ContextWrapper contextWrapper;

  private boolean contextFixEnabled;

  /**
   * Volatile so the double-checked locking in fragmentComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second injection when both onAttach overloads run, or when onAttach runs
   * again.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A null wrapper means this is the first attach; otherwise the activity behind the existing
    // wrapper must be the same instance, or checkState throws IllegalStateException with the
    // message below.
    ContextWrapper wrappedActivity = contextWrapper;
    boolean hasActivityWrapper = wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity;
    Preconditions.checkState(
      hasActivityWrapper,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    // Only the first call builds the wrapper; later calls keep it even if super.getContext now
    // returns something else.
    if (contextWrapper == null) {
      Context base = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager fragmentComponentManager() {
    // The unlocked read skips the lock once the manager is set, and the second read inside the
    // lock stops two racing threads from each creating a manager.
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
    return fragmentComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // The flag is set before the injector call, so a re-entrant call during injection does
    // nothing.
    if (!injected) {
      injected = true;
      ((ScheduledFeedFragment_ScheduledFeedEntryPoint_GeneratedInjector) generatedComponent()).injectScheduledFeedFragment_ScheduledFeedEntryPoint((ScheduledFeedFragment.ScheduledFeedEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment whose super context is null returns null unless contextFixEnabled is
    // true; otherwise the wrapper is built if needed and returned.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory in, so Hilt's factory can create ViewModels for this fragment
    // from the component.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper of its own context, so views inflated for this fragment
    // reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
