/*
 * Provides eleven stateless one-argument functions chosen by classId. They cover default handlers
 * for audio, video, chat and message events, text-change and permissions-wall callbacks,
 * participant and remote-host keys, a snackbar offset and remote-host handling. No state is
 * captured, so an instance behaves the same wherever it is shared.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.domain.Participant;

public final class LivestreamSideEffectsFunction implements Function1 {
    // Selects which wrapped function invoke() runs.
    public final int classId;

    public LivestreamSideEffectsFunction(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each case casts to a boxed type without unboxing, so a null argument reaches the handler
        // instead of failing in this method. Every value from 10 upward, and any negative value,
        // reaches remoteHostKey.
        switch (this.classId) {
            case 0:
                return LivestreamScreenSideEffects.defaultOnAudioToggle((Boolean) obj);
            case 1:
                return LivestreamScreenSideEffects.defaultOnVideoToggle((Boolean) obj);
            case 2:
                return LivestreamScreenSideEffects.defaultOnMessage((String) obj);
            case 3:
                return LivestreamScreenSideEffects.defaultOnChatToggle((Boolean) obj);
            case 4:
                return LivestreamTextFieldKt.defaultOnTextChange((String) obj);
            case 5:
                return ParticipantsKt.participantKey((Participant) obj);
            case 6:
                return PermissionsWallKt.onPermissionsWallFlag((Boolean) obj);
            case 7:
                return PermissionsWallKt.onPermissionsWallAltFlag((Boolean) obj);
            case 8:
                return SnackbarKt.snackbarOffset((Float) obj);
            case 9:
                return Streams.handleRemoteHost((Stream.RemoteHost) obj);
            default:
                return StreamsLayoutKt.remoteHostKey((Stream.RemoteHost) obj);
        }
    }
}
