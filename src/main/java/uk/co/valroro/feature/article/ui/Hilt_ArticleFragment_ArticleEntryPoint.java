/*
 * Adds dependency injection to ArticleFragment. Both onAttach overloads create a context wrapper,
 * then inject once through a lazily built FragmentComponentManager whose component is cast to
 * ArticleFragment_ArticleEntryPoint_GeneratedInjector. Afterwards getContext, onGetLayoutInflater
 * and the default view-model factory all route through that component.
 */
package uk.co.valroro.feature.article.ui;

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

public abstract class Hilt_ArticleFragment_ArticleEntryPoint extends ArticleFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixEnabled;

  /**
   * Volatile because getFragmentComponentManager reads it outside the lock; the second check under
   * componentManagerLock ensures it is created at most once, even across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject, so if attach runs more than once on this instance, only the first run injects.
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper existingWrapper = contextWrapper;
    // Rejects reattaching to a different activity: a wrapper from an earlier attach must resolve
    // to the same activity, otherwise checkState throws with this message.
    Preconditions.checkState(
        existingWrapper == null || FragmentComponentManager.findActivity(existingWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    // Created only once; later calls keep the first wrapper even if the base context changes.
    if (contextWrapper == null) {
      Context applicationContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(applicationContext, this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getFragmentComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createFragmentComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager componentManager() {
    return getFragmentComponentManager();
  }

  public FragmentComponentManager createFragmentComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ArticleFragment_ArticleEntryPoint_GeneratedInjector) generatedComponent()).injectArticleFragment_ArticleEntryPoint((ArticleFragment.ArticleEntryPoint) this);
    }
  }

  @Override
  public Context getContext() {
    // Before attach the base context is null; unless contextFixEnabled is true, callers get null
    // rather than a wrapper.
    if (super.getContext() == null && !contextFixEnabled) {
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
    return getFragmentComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper, so views inflated by this fragment see a context linked
    // to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
