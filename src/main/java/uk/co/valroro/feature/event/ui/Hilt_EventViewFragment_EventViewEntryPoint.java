/*
 * Base fragment for EventViewFragment that ties it to a Hilt fragment component. Either onAttach
 * overload builds the context wrapper and then injects once. Injection goes through a lazily
 * created FragmentComponentManager, whose component is cast to
 * EventViewFragment_EventViewEntryPoint_GeneratedInjector and given this fragment as an
 * EventViewFragment.EventViewEntryPoint. Context lookups and inflated views see
 * FragmentContextWrapper objects bound to this fragment.
 */
package uk.co.valroro.feature.event.ui;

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

public abstract class Hilt_EventViewFragment_EventViewEntryPoint extends EventViewFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextGetFix;

  /**
   * volatile together with the lock gives double-checked creation: at most one manager per
   * fragment, even under concurrent first calls.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds when no wrapper has been made yet, or when FragmentComponentManager.b on
    // the existing wrapper yields the same activity now being attached.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  private void initContextWrapper() {
    if(contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextGetFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when the underlying context is null and the flag stored at wrapper
    // creation is false. Otherwise it returns the single cached wrapper.
    if (super.getContext() == null && !contextGetFix) {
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

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater gets its own new FragmentContextWrapper around the base inflater, separate
    // from the one cached in contextWrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the injector runs, so if injection throws, a later attach does not
      // try again.
      injected = true;
      EventViewFragment_EventViewEntryPoint_GeneratedInjector injector = ((EventViewFragment_EventViewEntryPoint_GeneratedInjector) generatedComponent());
      injector.injectEventViewFragment_EventViewEntryPoint((EventViewFragment.EventViewEntryPoint) this);
    }
  }
}
