/*
 * Wires ArchiveFolderFragment into Hilt for a subclass that must be an
 * ArchiveFolderFragment.EntryPoint, since injectIfNeeded casts this to that type. On attach it
 * wraps the host context in a component context wrapper, then injects once through the fragment
 * component. getContext and onGetLayoutInflater hand out that wrapped context so views inflated by
 * the fragment reach the same component, and the default view model factory is replaced by Hilt's.
 */
package uk.co.valroro.feature.folder.ui.main;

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

public abstract class Hilt_ArchiveFolderFragment_EntryPoint extends ArchiveFolderFragment implements GeneratedComponentManagerHolder {
  /**
   * Set before the injector call, so a second onAttach, or one that re-enters, does not inject
   * again.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;

  private boolean contextFixEnabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public Hilt_ArchiveFolderFragment_EntryPoint() {
  }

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
    ContextWrapper contextWrapper = componentContext;
    // Reattaching is allowed only to the same activity; a different one fails the check, because
    // the wrapper and component built earlier belong to the first.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private void ensureContextWrapper() {
    // Built once per instance; later attaches reuse the same wrapper.
    if (componentContext == null) {
      Context parentContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets the fast path skip the lock, and the second
    // check under the lock stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  /**
   * Subclasses may override this to supply another manager; it runs at most once, from
   * getComponentManager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ArchiveFolderFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectArchiveFolderFragment_EntryPoint((ArchiveFolderFragment.EntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // Once detached, super.getContext is null; null is then returned unless contextFixEnabled is
    // true, in which case the wrapper made at attach is returned.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the stock factory in as the delegate for Hilt's fragment factory, which then becomes
    // the fragment's default.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a component context wrapper so views inflated through it can reach
    // the fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
