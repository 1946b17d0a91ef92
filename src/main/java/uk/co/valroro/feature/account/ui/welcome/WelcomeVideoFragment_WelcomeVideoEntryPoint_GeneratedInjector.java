/*
 * Hilt entry point installed in FragmentComponent, with one method that injects a
 * WelcomeVideoFragment.WelcomeVideoEntryPoint. The Hilt base fragment casts its component to this
 * interface when it attaches.
 */
package uk.co.valroro.feature.account.ui.welcome;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = WelcomeVideoFragment.class)
public interface WelcomeVideoFragment_WelcomeVideoEntryPoint_GeneratedInjector {
    void injectWelcomeVideoFragment_WelcomeVideoEntryPoint(WelcomeVideoFragment.WelcomeVideoEntryPoint entryPoint);
}
