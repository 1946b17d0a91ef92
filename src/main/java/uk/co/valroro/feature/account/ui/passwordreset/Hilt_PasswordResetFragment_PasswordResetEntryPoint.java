/*
 * Attaches PasswordResetFragment.PasswordResetEntryPoint to a fragment-scoped component. On either
 * onAttach it wraps the host context, then injects the fragment once through the injector
 * interface that its component implements. A lazily created component manager backs
 * generatedComponent, componentManager and injection. The cached context wrapper is returned by
 * getContext, and layout inflation and the default view-model factory are routed through this
 * fragment's component.
 */
package uk.co.valroro.feature.account.ui.passwordreset;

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

public abstract class Hilt_PasswordResetFragment_PasswordResetEntryPoint extends PasswordResetFragment implements GeneratedComponentManagerHolder {
  // Should not be referenced directly. Use #fragmentComponentManager() instead.
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards the one-time creation in fragmentComponentManager; because the field is volatile, the
   * unlocked first check sees either null or a fully built manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a second attach through either overload does not inject the
   * same instance twice.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException if a wrapper already exists for a different activity, because
    // the cached wrapper and the injected members belong to the first host.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  private void initContextWrapper() {
    // Built only once, so a later attach keeps the first wrapper; this is why onAttach(Activity)
    // checks that the activity matches.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private ContextWrapper contextWrapper;

  /**
   * When true, getContext skips its null check and returns the cached wrapper even after
   * super.getContext() becomes null.
   */
  private boolean disableGetContextFix;
  public final FragmentComponentManager fragmentComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to return a different component
   * manager if necessary.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((PasswordResetFragment_PasswordResetEntryPoint_GeneratedInjector) generatedComponent()).injectPasswordResetFragment_PasswordResetEntryPoint((PasswordResetFragment.PasswordResetEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the fix enabled, returns null as a detached fragment would, rather
    // than the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a wrapper so that views inflated for this fragment can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return fragmentComponentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that view models requested without an explicit factory go
    // through Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
