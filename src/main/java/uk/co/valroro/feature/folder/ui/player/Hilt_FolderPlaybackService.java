/*
 * Base media library service that fills FolderPlaybackService's fields from a service-scoped
 * component. onCreate injects before calling super.onCreate, so the fields are already set when
 * the library service's own creation runs. The component manager is built lazily with
 * double-checked locking and then reused.
 */
package uk.co.valroro.feature.folder.ui.player;

import androidx.annotation.CallSuper;
import androidx.media3.session.MediaLibraryService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_FolderPlaybackService extends MediaLibraryService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_FolderPlaybackService() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection must come first, because code reached from super.onCreate or later may read the
    // injected fields.
    inject();
    super.onCreate();
  }

  public final ServiceComponentManager getComponentManager() {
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

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    // After the first call the flag is true, so later calls inject nothing.
    if (!injected) {
      injected = true;
      ((FolderPlaybackService_GeneratedInjector) generatedComponent()).injectFolderPlaybackService((FolderPlaybackService) this);
    }
  }
}
