/*
 * Injector installed in the fragment component. Hilt_TextSwitchDialogFragment_EntryPoint casts its
 * component to this type and calls the single method to inject the fragment.
 */
package uk.co.valroro.lib.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TextSwitchDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TextSwitchDialogFragment_EntryPoint_GeneratedInjector {
  void injectTextSwitchDialogFragment_EntryPoint(TextSwitchDialogFragment.EntryPoint entryPoint);
}
