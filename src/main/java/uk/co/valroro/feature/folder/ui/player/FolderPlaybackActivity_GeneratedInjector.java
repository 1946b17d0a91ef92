/*
 * Declares the entry point through which the activity-scoped component injects a
 * FolderPlaybackActivity; Hilt_FolderPlaybackActivity.inject casts the component to this interface
 * and calls its single method.
 */
package uk.co.valroro.feature.folder.ui.player;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FolderPlaybackActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FolderPlaybackActivity_GeneratedInjector {
  void injectFolderPlaybackActivity(FolderPlaybackActivity folderPlaybackActivity);
}
