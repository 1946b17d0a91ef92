/*
 * Hilt entry point installed in FragmentComponent, whose one method injects a
 * WelcomeImageFragment.WelcomeImageEntryPoint. The Hilt base fragment casts its component to this
 * interface to inject itself on attach.
 */
package uk.co.valroro.feature.account.ui.welcome;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = WelcomeImageFragment.class)
public interface WelcomeImageFragment_WelcomeImageEntryPoint_GeneratedInjector {
    void injectWelcomeImageFragment_WelcomeImageEntryPoint(WelcomeImageFragment.WelcomeImageEntryPoint entryPoint);
}
