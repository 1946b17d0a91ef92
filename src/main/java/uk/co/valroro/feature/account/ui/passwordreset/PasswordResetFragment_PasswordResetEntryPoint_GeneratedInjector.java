/*
 * Declares the injection method that the fragment component exposes through
 * @InstallIn(FragmentComponent.class); the Hilt_ base class casts its component to this interface
 * and calls it once, on the first attach.
 */
package uk.co.valroro.feature.account.ui.passwordreset;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PasswordResetFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PasswordResetFragment_PasswordResetEntryPoint_GeneratedInjector {
  void injectPasswordResetFragment_PasswordResetEntryPoint(
      PasswordResetFragment.PasswordResetEntryPoint passwordResetFragment);
}
