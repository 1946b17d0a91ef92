/*
 * Attaches WallFeedFragment to its Hilt fragment component and injects it once. On attach,
 * ensureComponent wraps the host context in a FragmentContextWrapper tied to this fragment. inject
 * then fetches the component through getComponentManager, which creates the
 * FragmentComponentManager lazily under componentLock. getContext and onGetLayoutInflater hand out
 * that wrapper instead of the bare host context, so views and lookups see the fragment's
 * component. getDefaultViewModelProviderFactory routes view-model creation through Hilt's fragment
 * factory.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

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

public abstract class Hilt_WallFeedFragment_EntryPoint extends WallFeedFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once per attach in ensureComponent and reused afterwards by getContext.
   */
  private ContextWrapper componentContext;

  private boolean usesInjectionCallbackFragmentContextFix;

  private boolean componentInjected = false;

  /**
   * Built lazily by getComponentManager; volatile so the unlocked first null check there sees a
   * fully published manager made on another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponent();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition given to Preconditions.checkState is true on a first attach, when no wrapper exists
    // yet, or when the existing wrapper already belongs to the activity now attaching.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext)
            == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponent();
    inject();
  }

  private void ensureComponent() {
    if (componentContext == null) {
      Context base = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(base, this);
      // Read once along with the wrapper; getContext uses it to decide whether to return null
      // while the fragment has no host context.
      usesInjectionCallbackFragmentContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Second null test inside the lock stops two threads that both passed the first test from
        // each creating a manager.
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // Both onAttach overloads call inject, so this flag keeps member injection to a single run per
    // fragment instance.
    if (!componentInjected) {
      componentInjected = true;
      ((WallFeedFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectWallFeedFragment_EntryPoint((WallFeedFragment.EntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false, callers get null rather than a wrapper around a
    // missing base.
    if (super.getContext() == null && !usesInjectionCallbackFragmentContextFix) {
      return null;
    }
    ensureComponent();
    return componentContext;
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
    // Cloning the inflater into a fragment-bound wrapper makes views inflated here resolve the
    // fragment's component, not only the activity's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
