/*
 * Forwards a String to WallWidgetEventHandler: type 0 calls invokeCompletion, and any other type
 * calls invokeCompletionIgnoringValue.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import kotlin.jvm.functions.Function1;

public final class WallWidgetEventHandler_StringHandler implements Function1 {
    public final int type;
    public final WallWidgetEventHandler handler;

    public WallWidgetEventHandler_StringHandler(WallWidgetEventHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-String argument fails for every type, not
        // just one.
        String str = (String) obj;
        switch (this.type) {
            case 0:
                return WallWidgetEventHandler.invokeCompletion(this.handler, str);
            default:
                return WallWidgetEventHandler.invokeCompletionIgnoringValue(this.handler, str);
        }
    }
}
