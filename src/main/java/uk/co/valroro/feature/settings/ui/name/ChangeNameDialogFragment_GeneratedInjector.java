/*
 * Hilt entry point for ChangeNameDialogFragment, generated from that class and installed in
 * FragmentComponent, so the fragment component offers the injection method declared here.
 */
package uk.co.valroro.feature.settings.ui.name;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChangeNameDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChangeNameDialogFragment_GeneratedInjector {
  /**
   * Injection target for ChangeNameDialogFragment, installed in the fragment component.
   */
  void injectChangeNameDialogFragment(ChangeNameDialogFragment changeNameDialogFragment);
}
