/*
 * Declares the fragment-component entry point that injects RegisterFragment.RegisterEntryPoint;
 * the base class's inject casts its component to this interface and calls it once.
 */
package uk.co.valroro.feature.account.ui.register;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegisterFragment.class
)
@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface RegisterFragment_RegisterEntryPoint_GeneratedInjector {
    void injectRegisterFragment_RegisterEntryPoint(RegisterFragment.RegisterEntryPoint p);
}
