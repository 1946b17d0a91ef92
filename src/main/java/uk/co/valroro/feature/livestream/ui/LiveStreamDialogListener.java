/*
 * Binds a stream id and title to a LiveStreamNavigation dialog handler, so the dialog only has to
 * call a plain one-argument function with its DialogInterface. classId 0 forwards to the confirm
 * handler. Any other value forwards to the cancel handler. Both receive the captured navigation,
 * id and title.
 */
package uk.co.valroro.feature.livestream.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class LiveStreamDialogListener implements Function1 {
    public final String streamId;
    public final String streamTitle;
    public final LiveStreamNavigation navigation;
    // Selects which dialog handler invoke() runs.
    public final int classId;

    public LiveStreamDialogListener(LiveStreamNavigation liveStreamNavigation, String streamId, String streamTitle, int classId) {
        this.classId = classId;
        this.navigation = liveStreamNavigation;
        this.streamId = streamId;
        this.streamTitle = streamTitle;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return LiveStreamNavigation.onDialogConfirm(this.navigation, this.streamId, this.streamTitle, (DialogInterface) obj);
            default:
                return LiveStreamNavigation.onDialogCancel(this.navigation, this.streamId, this.streamTitle, (DialogInterface) obj);
        }
    }
}
