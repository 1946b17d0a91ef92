/*
 * Hilt entry point installed in the fragment component. Through injectChangeEmailDialogFragment,
 * Hilt sets the @Inject fields of ChangeEmailDialogFragment from that component when the fragment
 * is attached.
 */
package uk.co.valroro.feature.settings.ui.email;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChangeEmailDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChangeEmailDialogFragment_GeneratedInjector {
  /**
   * Injection target for ChangeEmailDialogFragment, installed in the fragment component.
   */
  void injectChangeEmailDialogFragment(ChangeEmailDialogFragment changeEmailDialogFragment);
}
