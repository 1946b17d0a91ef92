/*
 * Entry point in the activity component that Hilt_StartupActivity.inject casts its component to,
 * so it can fill StartupActivity's fields.
 */
package uk.co.valroro.feature.account.ui.startup;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = StartupActivity.class
)
@GeneratedEntryPoint
public interface StartupActivity_GeneratedInjector {
  void injectStartupActivity(StartupActivity unusedStartupActivity);
}
