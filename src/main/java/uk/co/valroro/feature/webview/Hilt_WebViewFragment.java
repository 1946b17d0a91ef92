/*
 * Gives a fragment its injection wiring. On attach it wraps the host context in a wrapper from
 * FragmentComponentManager and injects members at most once; the component manager is created
 * lazily under a lock. getContext and onGetLayoutInflater hand out wrapped contexts, and the
 * default view-model factory is wrapped the same way. The fragment must be a WebViewFragment,
 * because injection casts this to that type.
 */
package uk.co.valroro.feature.webview;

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

public abstract class Hilt_WebViewFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean contextFixEnabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectMembers, which both onAttach overloads call, so members are injected at most once
   * per instance.
   */
  private boolean injected = false;

  public Hilt_WebViewFragment() {
  }

  public Hilt_WebViewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectMembers();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing wrapper must belong to the activity being attached.
    ContextWrapper contextWrapper = componentContext;
    // A first attach, with no wrapper yet, always passes; reattaching to a different activity
    // after a wrapper exists fails with this message.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, 
        "onAttach called multiple times with different Context! "
          +"Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectMembers();
  }

  private void ensureContextWrapper() {
    if (componentContext == null) {
      Context superContext = super.getContext();
      componentContext =
          FragmentComponentManager.createContextWrapper(superContext, this);
      // Records the flag once, for the first context seen; getContext reads it to decide between
      // returning null and building a wrapper when there is no host context.
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(superContext);
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false this returns null; otherwise it builds a wrapper if
    // none exists and returns it, so later calls get the same wrapper.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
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
  public LayoutInflater onGetLayoutInflater(Bundle savedInsatnceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInsatnceState);
    // Inflation through the returned clone uses a context wrapper bound to this fragment.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getFragmentComponentManager() {
    // The volatile read skips the lock once the manager is set, and the second check under
    // componentLock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return getFragmentComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectMembers() {
    if (!injected) {
      injected = true;
      ((WebViewFragment_GeneratedInjector) this.generatedComponent())
              .injectWebViewFragment((WebViewFragment) this);
    }
  }
}
