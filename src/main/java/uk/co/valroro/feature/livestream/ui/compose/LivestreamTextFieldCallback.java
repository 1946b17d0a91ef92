/*
 * Binds a downstream Function1 to a text-change handler, so incoming String values reach it
 * through the keyboard overlay when classId is 0 or through the text field for any other classId.
 * In both calls the text comes first, then the captured callback.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function1;

public final class LivestreamTextFieldCallback implements Function1 {
    // Selects which wrapped callback invoke() runs.
    public final int classId;
    public final Function1 callback;

    public LivestreamTextFieldCallback(Function1 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return KeyboardOverlayPopupKt$KeyboardOverlayPopup$2.handleOverlayText((String) obj, this.callback);
            default:
                return LivestreamTextFieldKt.onTextChanged((String) obj, this.callback);
        }
    }
}
