/*
 * Declares the injection method that the fragment component provides for
 * LicensesListFragment.EntryPoint. Hilt_LicensesListFragment_EntryPoint.inject casts its generated
 * component to this type and calls the method once.
 */
package uk.co.valroro.feature.licenses.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LicensesListFragment.EntryPoint.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface LicensesListFragment_EntryPoint_GeneratedInjector {
  void injectLicensesListFragment_EntryPoint(LicensesListFragment.EntryPoint licensesListFragmentEntryPoint);
}
