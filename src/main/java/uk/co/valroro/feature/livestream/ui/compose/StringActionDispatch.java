/*
 * Wraps one String as a zero-argument callback and, on each call, passes it to
 * PaywallDialogKt$PaywallDialog$4.passThroughBridge for kind 0, AvatarKt.toAny for kind 1, or
 * LivestreamTextFieldKt.createTextState for any other kind.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;

public final class StringActionDispatch implements Function0 {
    public final int kind;
    /**
     * Not checked for null before being passed on.
     */
    public final String text;

    public StringActionDispatch(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String text = this.text;
        switch (kind) {
            case 0:
                return PaywallDialogKt$PaywallDialog$4.passThroughBridge(text);
            case 1:
                return AvatarKt.toAny(text);
            default:
                return LivestreamTextFieldKt.createTextState(text);
        }
    }
}
