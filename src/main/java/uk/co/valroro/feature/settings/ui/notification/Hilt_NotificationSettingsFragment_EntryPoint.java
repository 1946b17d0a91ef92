/*
 * Hilt base for the entry-point subclass of NotificationSettingsFragment. On the first attach it
 * wraps the host context and calls injectNotificationSettingsFragment_EntryPoint on the fragment
 * component, with the injected flag making injection run once. A single FragmentComponentManager,
 * created lazily under double-checked locking, backs both generatedComponent and componentManager.
 * getContext, the layout inflater and the default view-model factory all route through Hilt.
 */
package uk.co.valroro.feature.settings.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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

public abstract class Hilt_NotificationSettingsFragment_EntryPoint extends NotificationSettingsFragment
    implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean contextFixApplied;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so any later onAttach skips the injector call.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      // The following cast requires the concrete fragment to be a
      // NotificationSettingsFragment.EntryPoint; otherwise it throws ClassCastException.
      injected = true;
      ((NotificationSettingsFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectNotificationSettingsFragment_EntryPoint((NotificationSettingsFragment.EntryPoint) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails with IllegalStateException when an existing wrapper belongs to a different activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((NotificationSettingsFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectNotificationSettingsFragment_EntryPoint((NotificationSettingsFragment.EntryPoint) this);
    }
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Both values are taken from the same host context, once; later attaches reuse them.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // For a detached fragment this returns null, unless the get-context fix is disabled, in which
    // case it returns the existing wrapper.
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
        // Re-checked under componentManagerLock so that concurrent callers share one manager.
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
    // Views inflated by this fragment get a context that wraps the fragment, letting their own
    // Hilt lookups reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
