package uk.co.valroro.feature.paywall;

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

import uk.co.valroro.feature.account.ui.deleteaccount.DeleteAccountFragment;

public abstract class Hilt_DeleteAccountOnPaywallFragment extends DeleteAccountFragment implements GeneratedComponentManagerHolder {
  /**
   * Cached ContextWrapper for this Fragment. This will be {@code null} until it is first created.
   */
  private ContextWrapper contextWrapper;

  /**
   * The component manager for this Fragment. This will be {@code null} until it is first requested.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Whether the injection has occurred for this Fragment. If {@code true} then {@link #inject()}
   *     is a no-op.
   */
  private boolean injected = false;

  /**
   * Lock guarding the lazy creation of the component manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * When set, {@link #getContext()} still returns the wrapper while the fragment has no context.
   */
  private boolean contextFixed;

  /**
   * Sets up the context wrapper and injects this Fragment.
   */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so super.getContext() is already set when the wrapper is built
    // from it.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The wrapper is built once and never replaced, so a later attach is checked against it and
    // stops with this message when it does not match.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    // Built only once per instance; later calls, including those from getContext(), reuse the same
    // wrapper and keep the first contextFixed value.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked: the volatile field makes the unlocked read see a fully built manager, and the
   * lock ensures only one manager is ever created.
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

  public GeneratedComponentManager generatedComponentManager() {
    return componentManager();
  }

  /**
   * Creates the component manager for this Fragment.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this Fragment once through the generated entry point.
   */
  public void inject() {
    // The flag is set before injecting, so repeated onAttach calls inject only once, even if
    // injection then throws.
    if (!injected) {
      injected = true;
      ((DeleteAccountOnPaywallFragment_GeneratedInjector) generatedComponent()).injectDeleteAccountOnPaywallFragment(((DeleteAccountOnPaywallFragment) this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null like the base fragment when it has no context, unless contextFixed was recorded
    // true when the wrapper was built.
    if (super.getContext() == null && !contextFixed) {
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
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater get a context that also wraps this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
