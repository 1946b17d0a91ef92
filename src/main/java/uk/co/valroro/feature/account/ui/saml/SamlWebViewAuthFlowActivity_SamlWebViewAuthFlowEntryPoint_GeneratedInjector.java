/*
 * Entry point installed in the activity component. The SAML activity's base class casts its
 * component to this interface and calls inject once to fill the activity's fields.
 */
package uk.co.valroro.feature.account.ui.saml;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SamlWebViewAuthFlowActivity.class
)
@GeneratedEntryPoint
public interface SamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint_GeneratedInjector {
  void injectSamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint(SamlWebViewAuthFlowActivity.SamlWebViewAuthFlowEntryPoint unusedSamlWebViewAuthFlowEntryPoint);
}
