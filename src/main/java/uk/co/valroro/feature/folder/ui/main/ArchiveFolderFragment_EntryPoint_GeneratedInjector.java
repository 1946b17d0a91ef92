/*
 * Hilt entry point installed in the fragment component; injectIfNeeded in
 * Hilt_ArchiveFolderFragment_EntryPoint casts the component to this interface and calls its one
 * method to inject the fragment's EntryPoint.
 */
package uk.co.valroro.feature.folder.ui.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(

    topLevelClass = ArchiveFolderFragment.class

)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ArchiveFolderFragment_EntryPoint_GeneratedInjector {
  void injectArchiveFolderFragment_EntryPoint(ArchiveFolderFragment.EntryPoint testEntryPoint);
}
