package uk.co.valroro.feature.member.ui.list;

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
 * Hilt injection layer for MembersFragment, sharing one context wrapper, one lazily created
 * component manager and one injected flag across its methods. Either onAttach overload builds the
 * wrapper and then injects through MembersFragment_EntryPoint_GeneratedInjector; injection runs
 * only on the first attach. The context and layout-inflater overrides expose the wrapper so views
 * and lookups see this fragment's component, and the default view-model factory is replaced by
 * Hilt's fragment factory.
 */
public abstract class Hilt_MembersFragment_EntryPoint extends MembersFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Taken from isFragmentGetContextFixDisabled the first time the wrapper is built. If false,
   * getContext returns null after the fragment's real context is cleared rather than the old
   * wrapper.
   */
  private boolean contextFixApplied;

  /**
   * Double-checked locking: volatile publication lets most calls skip the lock, while
   * componentManagerLock ensures createComponentManager runs at most once.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector is called and never reset, so each instance is injected once.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectEntryPoint();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Allows the first attach, when no wrapper exists yet, and any reattach to the same activity;
    // a different activity fails the precondition.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectEntryPoint();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureContext();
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

  public final FragmentComponentManager getComponentManager() {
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectEntryPoint() {
    if (!injected) {
      injected = true;
      ((MembersFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectMembersFragment_EntryPoint((MembersFragment.EntryPoint) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so that views it inflates get a context wrapper bound to this fragment
    // rather than the plain inflater context.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }
}
