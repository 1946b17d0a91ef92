/*
 * Connects the post details fragment to Hilt's fragment component. On attach it wraps the host
 * context in a component-aware wrapper and injects the fragment's fields once. It then returns
 * that wrapper from getContext and gives the layout inflater a component-aware wrapper too, so
 * views use the fragment's component rather than the bare activity. A component manager, built
 * lazily under a lock, supplies the component for injection and generatedComponent, and the
 * ViewModel factory is taken from Hilt's default factories.
 */
package uk.co.valroro.feature.post.ui.details;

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

public abstract class Hilt_PostDetailsFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built manager from
   * another thread; without it a thread could read a half-published reference.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read from the host context when the wrapper is first built; when true, getContext returns the
   * wrapper even after the fragment loses its host context.
   */
  private boolean fragmentGetContextFix;

  /**
   * Both onAttach overloads can run for one attach, so this flag keeps injection to a single pass.
   */
  private boolean injected = false;

  /**
   * Built once and kept across reattaches; onAttach(Activity) checks that it still belongs to the
   * new activity.
   */
  private ContextWrapper contextWrapper;

  public Hilt_PostDetailsFragment() {
    super();
  }

  public Hilt_PostDetailsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach, when the wrapper is null, or when reattaching to the same activity;
    // a different activity fails, because the wrapper and injected fields are tied to the first
    // one.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Uses super.getContext() for the raw host context, since this class's own getContext()
      // would call back into this method.
      Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      fragmentGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null; with the flag false this returns null as a
    // plain fragment does, and with it true it falls through and returns the kept wrapper.
    if (super.getContext() == null && !fragmentGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the superclass factory, which remains the fallback
    // for ViewModels Hilt does not build.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the inflater's settings but swaps its context for a wrapper, so views
    // inflated for this fragment resolve through the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Double-checked locking: the outer check avoids the lock once built, and the inner check stops
   * two threads that both saw null from creating two managers.
   */
  public final FragmentComponentManager componentManager() {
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
   * Returns the same lazily built manager as componentManager().
   */
  public GeneratedComponentManager u() {
    return componentManager();
  }

  /**
   * Called only from componentManager(), at most once, under the lock.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before injecting, so a reentrant or throwing injection is not retried; the
   * casts need the component to implement the injector interface and this object to be a
   * PostDetailsFragment.
   */
  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      PostDetailsFragment_GeneratedInjector injector = ((PostDetailsFragment_GeneratedInjector) this.generatedComponent());
      injector.injectPostDetailsFragment((PostDetailsFragment) this);
    }
  }
}
