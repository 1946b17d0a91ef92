/*
 * Entry point installed in the service component; Hilt_DiscipleFirebaseMessagingService casts its
 * component to this type and calls the inject method once per service instance.
 */
package uk.co.valroro.feature.account.ui.gcm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DiscipleFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface DiscipleFirebaseMessagingService_GeneratedInjector {
  void injectDiscipleFirebaseMessagingService(DiscipleFirebaseMessagingService discipleFirebaseMessagingService);
}
