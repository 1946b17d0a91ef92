/*
 * Adds the same attach-time Hilt setup to InviteFragment as the dialog fragment base class does,
 * but inlines the inject-once logic in both onAttach overloads and creates the component manager
 * inside generatedComponent(). Each overload calls super.onAttach, builds the wrapper from super.getContext(), and
 * then injects through InviteFragment_EntryPoint_GeneratedInjector. getContext, the view model
 * factory and the layout inflater are all final here, so subclasses cannot change them.
 */
package uk.co.valroro.feature.invite.ui;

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

public abstract class Hilt_InviteFragment_EntryPoint extends InviteFragment implements GeneratedComponentManagerHolder {
  /**
   * Written only inside the lock in generatedComponent(). Being volatile, the unsynchronized read there sees a
   * fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads: whichever runs first injects, and later calls skip the
   * injector.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      // The flag is set before the injector call, so a repeated attach never injects twice, even
      // if the first attempt threw.
      injected = true;
      ((InviteFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectInviteFragment_EntryPoint((InviteFragment.EntryPoint) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds on the first attach, while the wrapper is still null, or when
    // FragmentComponentManager.b of the wrapper is this same activity.
    ContextWrapper wrapperContext = componentContext;
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((InviteFragment_EntryPoint_GeneratedInjector) generatedComponent()).injectInviteFragment_EntryPoint((InviteFragment.EntryPoint) this);
    }
  }

  public ContextWrapper componentContext;

  public boolean contextFixEnabled;

  public final void ensureContextWrapper() {
    // The first call wins: the wrapper and the fix flag are computed once and never replaced by
    // this class.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Creates the component manager lazily under a lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so that concurrent first calls to generatedComponent() create only one manager.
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
  public final Context getContext() {
    // With the flag unset, a detached fragment returns null like a plain fragment. With it set,
    // the existing wrapper is returned even after detach.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call builds a fresh wrapper around the inflater, unlike getContext, which reuses a
    // single wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
