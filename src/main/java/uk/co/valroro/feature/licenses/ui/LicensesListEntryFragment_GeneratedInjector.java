/*
 * Declares the single method through which the fragment component injects
 * LicensesListEntryFragment; Hilt_LicensesListEntryFragment.inject casts its component to this
 * type and calls it.
 */
package uk.co.valroro.feature.licenses.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LicensesListEntryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LicensesListEntryFragment_GeneratedInjector {
  void injectLicensesListEntryFragment(LicensesListEntryFragment licensesListEntryFragment);
}
