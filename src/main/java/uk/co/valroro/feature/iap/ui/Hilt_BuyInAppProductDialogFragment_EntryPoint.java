/*
 * Subclasses BuyInAppProductDialogFragment to add Hilt injection. Both onAttach overloads call
 * super.onAttach, then build a wrapped context from super.getContext(), then inject the fragment
 * once. One lazily created component manager backs generatedComponent(), componentManager and
 * injection. The wrapped context built on attach is what getContext returns, and the layout
 * inflater is cloned around a wrapper of the same kind.
 */
package uk.co.valroro.feature.iap.ui;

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

public abstract class Hilt_BuyInAppProductDialogFragment_EntryPoint extends BuyInAppProductDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
   * that another thread published.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set by injectIfNeeded and never cleared here, so a second attach through either overload does
   * not inject again.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds when no wrapper exists yet, as on the first attach, or when
    // FragmentComponentManager.b of the existing wrapper is this same activity.
    ContextWrapper wrapperContext = componentContext;
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  /**
   * Built once by ensureContextWrapper and never replaced in this class, so every later getContext
   * returns this same object.
   */
  private ContextWrapper componentContext;

  /**
   * Stays false until ensureContextWrapper first runs. When true, getContext keeps returning the
   * wrapper even after super.getContext() is null.
   */
  private boolean contextFixEnabled;

  private void ensureContextWrapper() {
    // Only the first call with a null wrapper builds it. That call captures the base context and
    // the flag, and later calls do nothing.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager of this fragment, creating it lazily under a lock.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check under the lock stops two threads that both passed the first check from
        // each creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Called only from getComponentManager, and only while no manager exists. It is public and
   * non-final, so a subclass may return a different manager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment through its generated injector, at most once.
   */
  public void injectIfNeeded() {
    if (injected) {
      return;
    }
    // The flag is set before the injector call, so the fragment is never injected twice, and a
    // failed injection is not retried on a later attach.
    injected = true;
    ((BuyInAppProductDialogFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectBuyInAppProductDialogFragment_EntryPoint((BuyInAppProductDialogFragment.EntryPoint) this);
  }

  @Override
  public Context getContext() {
    // A detached fragment returns null here unless the flag was set on an earlier attach.
    // Otherwise the result is always the wrapper, never the raw base context.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater in a new FragmentContextWrapper and inflates through a clone,
    // leaving the superclass's inflater unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
