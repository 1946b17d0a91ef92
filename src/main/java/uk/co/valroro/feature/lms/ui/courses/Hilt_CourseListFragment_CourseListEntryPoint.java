/*
 * Base fragment that supplies CourseListFragment with a Hilt fragment component and injects it
 * when attached. Attaching wraps the host context once, then requests the component from a
 * FragmentComponentManager created on first use, and casts it to the entry point's injector.
 * getContext and the layout inflater both hand out the wrapped context, so lookups and inflated
 * views see this fragment's component. The manager is built under a lock with double-checked
 * locking, while the wrapper and injected flags are plain fields written from lifecycle callbacks.
 */
package uk.co.valroro.feature.lms.ui.courses;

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

public abstract class Hilt_CourseListFragment_CourseListEntryPoint extends CourseListFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on first attach and reused afterwards; it also records which activity the fragment was
   * first attached to.
   */
  private ContextWrapper contextWrapper;

  /**
   * True when the get-context fix flag reads as disabled, which lets getContext keep returning the
   * wrapper after detach.
   */
  private boolean contextFixed;

  /**
   * Volatile so the unlocked first null check in fragmentComponentManager sees a fully published
   * manager.
   */
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object lock = new Object();

  /**
   * Guards inject so both onAttach overloads, and repeated attaches, inject only once.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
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
    // On a repeat attach the earlier wrapper's activity must be the same instance as the new one;
    // otherwise the check fails with the message given.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Both values are captured together only on the first call, so later attaches keep the
      // original wrapper and flag.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager fragmentComponentManager() {
    // The outer check skips the lock once the manager exists; the inner one stops two racing
    // threads from each creating a manager.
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
      // Set before injecting, so a nested or repeated call cannot inject a second time.
      injected = true;
      Object component = generatedComponent();
      CourseListFragment_CourseListEntryPoint_GeneratedInjector injector = (CourseListFragment_CourseListEntryPoint_GeneratedInjector) component;
      injector.injectCourseListFragment_CourseListEntryPoint(((CourseListFragment.CourseListEntryPoint) this));
    }
  }

  @Override
  public Context getContext() {
    // After detach super.getContext() is null; then null is returned unless the fix flag was
    // disabled, in which case the earlier wrapper is still returned.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the default one so view models bound through Hilt
    // can be created here.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper around it, so views inflated for this fragment can
    // reach its component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
