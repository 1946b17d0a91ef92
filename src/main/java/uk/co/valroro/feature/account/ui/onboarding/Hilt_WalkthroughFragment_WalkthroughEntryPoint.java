/*
 * Wraps WalkthroughFragment so that attaching it installs a fragment-scoped context wrapper and
 * injects its fields once via the fragment component. onAttach builds the wrapper, then inject
 * pulls the component from a manager that is created lazily and only once. getContext and
 * onGetLayoutInflater return wrapped contexts, and the default view-model factory is passed
 * through Hilt's fragment factory.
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
 * A fragment that injects Hilt_WalkthroughFragment_WalkthroughEntryPoint after it has been attached to an activity.
 */
public abstract class Hilt_WalkthroughFragment_WalkthroughEntryPoint extends WalkthroughFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built once from the base context at first attach or first getContext, and reused after that.
   */
  private ContextWrapper contextWrapper;

  /**
   * Recorded with the wrapper; getContext uses it to return null while the fragment is detached.
   */
  private boolean contextFixApplied;

  /**
   * Volatile so the lock-free read in getComponentManager sees only a fully constructed manager.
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
   * A second attach must be to the same activity: the checked condition holds only when there is
   * no wrapper yet or its activity matches.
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag makes injection happen once even when onAttach runs more than once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((WalkthroughFragment_WalkthroughEntryPoint_GeneratedInjector) generatedComponent()).injectWalkthroughFragment_WalkthroughEntryPoint((WalkthroughFragment.WalkthroughEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null for a null base context when the flag is false; otherwise the wrapper is
    // created if absent and returned.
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
    // Each call clones the inflater around a fresh wrapper, so inflated views get a context bound
    // to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * @return The component managing injection of the Hilt Fragment
   */
  public final FragmentComponentManager getComponentManager() {
    // Re-checking for null inside the lock keeps concurrent callers from building two managers.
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
}
