/*
 * Gives ArticleCommentsFragment dependency injection on attach. Both onAttach overloads first
 * create a context wrapper, then inject once through a lazily built, lock-guarded
 * FragmentComponentManager whose component is cast to ArticleCommentsFragment_GeneratedInjector.
 * Afterwards getContext, onGetLayoutInflater and the default view-model factory all route through
 * that component, so lookups from the fragment reach its fragment-scoped bindings.
 */
package uk.co.valroro.feature.article.ui.comments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ArticleCommentsFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixEnabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before the injector call, so later attach callbacks on this instance never inject
   * again.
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
    // Throws if an existing wrapper belongs to another activity, which means the same fragment
    // instance was attached to a new host.
    Preconditions.checkState(
        existingWrapper == null || FragmentComponentManager.findActivity(existingWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      Context applicationContext = super.getContext();
      // Built from the fragment's base context on first use and reused afterwards.
      contextWrapper = FragmentComponentManager.createContextWrapper(applicationContext, this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getFragmentComponentManager() {
    // The first check avoids locking on every call once the manager exists; the second, inside the
    // lock, stops two threads from each creating one.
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

  /**
   * Overridable hook; getFragmentComponentManager calls it at most once per fragment instance.
   */
  public FragmentComponentManager createFragmentComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ArticleCommentsFragment_GeneratedInjector) generatedComponent()).injectArticleCommentsFragment((ArticleCommentsFragment) this);
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models requested by this fragment can receive injected
    // dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getFragmentComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public Hilt_ArticleCommentsFragment() {
    super();
  }

  /**
   * Forwards the layout id to Fragment, which inflates the view from it without an onCreateView
   * override.
   */
  public Hilt_ArticleCommentsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
