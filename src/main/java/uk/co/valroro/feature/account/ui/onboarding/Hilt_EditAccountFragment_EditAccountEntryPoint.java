/*
 * Wraps EditAccountFragment so that, on attach, its context becomes a fragment-scoped wrapper and
 * its fields are injected once from the fragment component. Either onAttach builds the wrapper,
 * then inject fetches the component from a lazily created manager and passes this fragment in.
 * getContext and onGetLayoutInflater hand out wrapped contexts, and the default view-model factory
 * goes through Hilt's fragment factory.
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
 * A fragment that injects Hilt_EditAccountFragment_EditAccountEntryPoint after it has been attached to an activity.
 */
public abstract class Hilt_EditAccountFragment_EditAccountEntryPoint extends EditAccountFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Created once, on first attach or first getContext, from the base context; later calls reuse
   * it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Set when the wrapper is created; getContext reads it to choose between null and the wrapper
   * while detached.
   */
  private boolean contextFixApplied;

  /**
   * Volatile so a thread that skips the lock in getComponentManager never sees a half-built
   * manager.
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
   * A repeat attach must come from the same activity: the checked condition is true only when no
   * wrapper exists yet or the wrapper's activity matches.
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
    // The second null test inside the lock keeps two racing threads from creating two managers.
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
   * The injected flag makes this a no-op after the first call, so attaching twice injects once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((EditAccountFragment_EditAccountEntryPoint_GeneratedInjector) generatedComponent()).injectEditAccountFragment_EditAccountEntryPoint((EditAccountFragment.EditAccountEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // If the base context is null and the flag is false, null is returned; otherwise the wrapper
    // is made if missing and returned.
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
    // Every call clones the inflater around a fresh wrapper, giving inflated views a context bound
    // to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
