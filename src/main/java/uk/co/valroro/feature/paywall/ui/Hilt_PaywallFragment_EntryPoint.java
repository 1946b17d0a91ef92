/*
 * Connects PaywallFragment.EntryPoint to Hilt. On attach it wraps the host context, then injects
 * the fragment through a fragment component that it creates lazily. getContext and
 * onGetLayoutInflater hand out the wrapped context instead of the raw one. Both onAttach overloads
 * run the same wrap-then-inject steps, and flags stop either step from repeating.
 */
package uk.co.valroro.feature.paywall.ui;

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
 * Hilt base of {@link PaywallFragment.EntryPoint}: wraps the fragment context, owns the fragment
 * component manager and injects the entry point on attach.
 */
public abstract class Hilt_PaywallFragment_EntryPoint extends PaywallFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and never reset, so any later attach keeps the first wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the first
   * context. getContext uses it to decide whether to return null once the fragment has no host
   * context.
   */
  private boolean contextFixApplied;

  /**
   * Declared volatile so the unlocked first check in getFragmentComponentManager sees a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  // Guards the lazy creation of the component manager.
  private final Object lock = new Object();

  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContextWrapper();
    injectFragment();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must come from the same activity as the first, because the wrapper and the
    // component already belong to it. Otherwise this fails with the given message.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    attachContextWrapper();
    injectFragment();
  }

  private void attachContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * @return the component manager of this fragment, created once on first use.
   */
  public final FragmentComponentManager getFragmentComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager  = createFragmentComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return getFragmentComponentManager();
  }

  public FragmentComponentManager createFragmentComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects the entry point only once.
  public void injectFragment() {
    // The flag is set before the injector runs and is never cleared, so a repeat attach, or a
    // retry after the injector throws, skips injection.
    if (!injected) {
            injected = true;
        ((PaywallFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectPaywallFragment_EntryPoint((PaywallFragment.EntryPoint) this);
        }
  }

  @Override
  public Context getContext() {
    // Returns null when the fragment has no host context and the flag is false. Otherwise it
    // returns the wrapper, building it first if needed.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    attachContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getFragmentComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context, so views it inflates get a context tied to this
    // fragment rather than the plain host one.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
