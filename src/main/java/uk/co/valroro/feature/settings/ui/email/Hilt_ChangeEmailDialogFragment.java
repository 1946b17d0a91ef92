/*
 * Gives the email dialog fragment a Hilt fragment component and a context wrapped for it. The
 * wrapper is built once, on first attach or on the first getContext call, and is then what
 * getContext returns and what the layout inflater is cloned with. One FragmentComponentManager is
 * created lazily and shared by generatedComponent and componentManager. Both onAttach overloads
 * run the injection step only once per instance, through the injected flag.
 */
package uk.co.valroro.feature.settings.ui.email;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import uk.co.valroro.feature.settings.ui.DiscipleDialogFragment;

/**
 * Hilt base that gives ChangeEmailDialogFragment a fragment component and a wrapped context.
 */
public abstract class Hilt_ChangeEmailDialogFragment<T> extends DiscipleDialogFragment<T>
    implements GeneratedComponentManagerHolder {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Read from FragmentGetContextFix when the wrapper is built; while it is true, getContext keeps
   * returning the wrapper after the fragment is detached.
   */
  public boolean contextFixApplied;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set on the first attach and never cleared, so a fragment attached again skips the injection
   * step.
   */
  public boolean injected = false;

  public Hilt_ChangeEmailDialogFragment() {
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing is injected; the casts only check the component and fragment types.
      ChangeEmailDialogFragment_GeneratedInjector injector = (ChangeEmailDialogFragment_GeneratedInjector) generatedComponent();
      ChangeEmailDialogFragment fragment = (ChangeEmailDialogFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // Any wrapper left from an earlier attach must belong to this same activity. The check reads
    // the field before ensureContextWrapper, so on a first attach it is null and passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing is injected; the casts only check the component and fragment types.
      ChangeEmailDialogFragment_GeneratedInjector injector = (ChangeEmailDialogFragment_GeneratedInjector) generatedComponent();
      ChangeEmailDialogFragment fragment = (ChangeEmailDialogFragment) this;
      injector.getClass();
    }
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built once from the superclass context; later attaches reuse it, which is why
      // onAttach(Activity) compares its activity.
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // When detached (super context null) and the flag is false, this returns null rather than the
    // old wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check under the lock, so two threads that both saw null build only one manager.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context wrapped for its component rather than the
    // plain inflater context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
