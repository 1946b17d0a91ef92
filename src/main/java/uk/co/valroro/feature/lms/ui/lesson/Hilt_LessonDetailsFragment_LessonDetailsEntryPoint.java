/*
 * Base fragment giving LessonDetailsFragment a Hilt fragment component and injecting it on attach.
 * Each onAttach wraps the host context on its first run, then inject fetches the component from a
 * lazily built FragmentComponentManager and hands this fragment to the lesson entry point's
 * injector. The wrapped context is returned from getContext and baked into the layout inflater, so
 * views inflated here resolve this fragment's component. Only the manager's creation is locked;
 * the other fields rely on lifecycle calls arriving in order.
 */
package uk.co.valroro.feature.lms.ui.lesson;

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

public abstract class Hilt_LessonDetailsFragment_LessonDetailsEntryPoint extends LessonDetailsFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread that skips the lock still sees a fully built manager.
   */
  private volatile FragmentComponentManager fragmentComponentManager;

  /**
   * Null until first attach; its activity is checked against any later attach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Records whether the get-context fix flag was disabled at wrap time, which decides what
   * getContext returns once detached.
   */
  private boolean contextFixed;

  private final Object lock = new Object();

  /**
   * Ensures injection happens once even though both onAttach overloads call inject.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // The superclass attach runs first, so super.getContext() is available for the wrapper.
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach is accepted only when it comes from the same activity instance as the first;
    // any other activity fails the check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // The wrapper and flag are set once; a second attach keeps both as they were.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager fragmentComponentManager() {
    // Double-checked: the lock is taken only while the manager is still null, and rechecked inside
    // it.
    if (fragmentComponentManager == null) {
      synchronized (lock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return fragmentComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Flag flips before the injector runs, so re-entry during injection is a no-op.
      injected = true;
      ((LessonDetailsFragment_LessonDetailsEntryPoint_GeneratedInjector) generatedComponent()).injectLessonDetailsFragment_LessonDetailsEntryPoint((LessonDetailsFragment.LessonDetailsEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // Once detached super.getContext() is null; null is returned unless the fix flag was disabled,
    // in which case the stale wrapper is still handed out.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the superclass factory for view models Hilt does not bind.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater request clones the superclass inflater around a fresh component-aware wrapper.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
