/*
 * Adds Hilt injection to the licenses list fragment. On attach it wraps the host context once,
 * then asks a lazily built fragment component to inject the concrete LicensesListEntryFragment.
 * getContext, the layout inflater and the view model factory are all routed through Hilt. The
 * wrapper is made before injection, and the injected flag absorbs both onAttach overloads running
 * in one attach.
 */
package uk.co.valroro.feature.licenses.ui;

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

public abstract class Hilt_LicensesListEntryFragment extends LicensesListFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once by ensureContextWrapper and never replaced, so it stays tied to the first host.
   */
  private ContextWrapper contextWrapper;

  private boolean contextFixApplied;

  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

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
    // Because the wrapper is never rebuilt, a later attach to another activity would keep the old
    // one; this check fails fast in that case.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag read here decides whether getContext keeps returning the wrapper once the host
      // context is gone.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManagerCache == null) {
      // The volatile field lets readers skip the lock once it is set, and the second check inside
      // the lock stops two threads from each building a manager.
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // The flag is set before the call, so the injector runs at most once per instance even though
    // both onAttach overloads call inject.
    if (!injected) {
      injected = true;
      ((LicensesListEntryFragment_GeneratedInjector) generatedComponent()).injectLicensesListEntryFragment((LicensesListEntryFragment) this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and the flag recorded at attach is false;
    // otherwise the wrapper is returned, created on demand.
    if ((super.getContext() == null) && !contextFixApplied) {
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
    ContextWrapper contextWrapper = FragmentComponentManager.createContextWrapper(inflater, this);
    return inflater.cloneInContext(contextWrapper);
  }
}
