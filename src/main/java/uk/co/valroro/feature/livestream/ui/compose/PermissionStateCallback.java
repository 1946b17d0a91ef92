/*
 * Relays a permission request result into the captured PermissionState, as a one-argument function
 * taking a Boolean. classId 0 reports the camera result and any other classId the audio result.
 * The Boolean is unboxed, so a null argument throws NullPointerException before either handler
 * runs.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function1;

public final class PermissionStateCallback implements Function1 {
    // Selects which wrapped callback invoke() runs.
    public final int classId;
    public final PermissionState permissionState;

    public PermissionStateCallback(PermissionState permissionState, int classId) {
        this.classId = classId;
        this.permissionState = permissionState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return LivestreamScreenKt.onCameraPermissionResult(this.permissionState, ((Boolean) obj).booleanValue());
            default:
                return LivestreamScreenKt.onAudioPermissionResult(this.permissionState, ((Boolean) obj).booleanValue());
        }
    }
}
