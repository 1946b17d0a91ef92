/*
 * Entry point on the fragment component: the Hilt base fragment casts its component to this
 * interface and calls inject with itself, once per instance.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditAccountFragment.EditAccountEntryPoint.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditAccountFragment_EditAccountEntryPoint_GeneratedInjector {
  void injectEditAccountFragment_EditAccountEntryPoint(EditAccountFragment.EditAccountEntryPoint fragment);
}
