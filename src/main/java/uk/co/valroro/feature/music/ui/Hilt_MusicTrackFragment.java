/*
 * Base fragment for MusicTrackFragment that connects it to Hilt. Both onAttach overloads build a
 * context wrapper from the host context and then inject MusicTrackFragment once through its
 * FragmentComponent entry point. getContext and onGetLayoutInflater expose contexts tied to the
 * fragment's component manager, so inflated views and default view models use the same component.
 * The manager is built lazily and published through a volatile field under a lock, and the
 * injected flag guards against a repeat injection.
 */
package uk.co.valroro.feature.music.ui;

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

public abstract class Hilt_MusicTrackFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Kept from the first attach onward. A later attach from a different activity is rejected in
   * onAttach(Activity) rather than replacing it.
   */
  private ContextWrapper componentContext;

  /**
   * Captured from the host context alongside componentContext. When true, getContext keeps
   * returning the wrapper after the host context becomes null.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  public Hilt_MusicTrackFragment() {
  }

  public Hilt_MusicTrackFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Passes when no wrapper exists yet, or when the wrapper's activity is the one now attaching.
    // Otherwise it fails, so a fragment kept across activities is not injected against the old
    // one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // The null test makes this idempotent, so the first caller (either onAttach overload or
    // getContext) builds the wrapper and later callers reuse it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the fix active, null is returned rather than a wrapper around an
    // old context. This is also the result before any attach, since the flag starts false.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper tied to this fragment's component manager, so views
    // inflated through it can reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // The first unsynchronized read avoids locking once the manager exists. The second read inside
    // the lock keeps concurrent first calls from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager generatedComponentManager() {
    return componentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // Setting the flag first makes any later call a no-op. The cast to MusicTrackFragment assumes
    // this base class is only used by that subclass.
    if (!injected) {
      injected = true;
      ((MusicTrackFragment_GeneratedInjector) generatedComponent()).injectMusicTrackFragment(((MusicTrackFragment) this));
    }
  }
}
