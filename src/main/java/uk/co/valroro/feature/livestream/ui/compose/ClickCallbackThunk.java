/*
 * Pairs a mutable state with a callback and, when invoked, hands both unchanged to one of ten
 * click handlers chosen by the selector. Eight of those handlers belong to OnCloseScreenKt. The
 * other two are the go-live banner handler and a livestream screen handler.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackThunk implements Function0 {
    public final int selector;
    public final MutableState state;
    public final Function0 callback;

    @Override
    public final Object invoke() {
        int i = this.selector;
        Function0 function0 = this.callback;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                return HostLivestreamBannerKt$GoLiveBanner$2.onGoLiveClick(mutableState, function0);
            case 1:
                return LivestreamScreenKt$LivestreamScreen$10.onClick(mutableState, function0);
            case 2:
                return OnCloseScreenKt.onConfirmClick(mutableState, function0);
            case 3:
                return OnCloseScreenKt.onDismissClick(mutableState, function0);
            case 4:
                return OnCloseScreenKt.onLeaveClick(mutableState, function0);
            case 5:
                return OnCloseScreenKt.onEndClick(mutableState, function0);
            case 6:
                return OnCloseScreenKt.onStayClick(mutableState, function0);
            case 7:
                return OnCloseScreenKt.onCancelClick(mutableState, function0);
            case 8:
                return OnCloseScreenKt.onCloseClick(mutableState, function0);
            default:
                return OnCloseScreenKt.onBackClick(mutableState, function0);
        }
    }

    /**
     * The selector is the last parameter. Any value outside 0 to 8 reaches onBackClick.
     */
    public ClickCallbackThunk(Function0 function0, MutableState mutableState, int i) {
        this.selector = i;
        this.callback = function0;
        this.state = mutableState;
    }

    /**
     * This constructor fixes the selector at 0, so every instance built this way calls
     * onGoLiveClick. Its argument order is state first, the reverse of the three-argument
     * constructor.
     */
    public ClickCallbackThunk(MutableState mutableState, Function0 function0) {
        this.selector = 0;
        this.state = mutableState;
        this.callback = function0;
    }
}
