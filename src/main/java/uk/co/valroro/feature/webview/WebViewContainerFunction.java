/*
 * Binds a WebViewContainer to one of five static load handlers so it can be passed as a Kotlin
 * one-argument function. invoke picks the handler by kind and casts the argument to a Throwable, a
 * String or a LoadDataInfo.
 */
package uk.co.valroro.feature.webview;

import kotlin.jvm.functions.Function1;

public final class WebViewContainerFunction implements Function1 {
    public final WebViewContainer container;

    // Selects which static handler a call is routed to
    public final int kind;

    public WebViewContainerFunction(WebViewContainer container, int kind) {
        super();
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0:
                return WebViewContainer.onLoadUrlFailed(this.container, (Throwable)value);
            case 1:
                return WebViewContainer.onUrlReceived(this.container, (String)value);
            case 2:
                return WebViewContainer.onLoadDataFailed(this.container, (Throwable)value);
            case 3:
                // Kind 3 passes the value first and the container second, the reverse of the other
                // handlers.
                return WebViewContainer.onLoadDataInfo((LoadDataInfo)value, this.container);
            default:
                return WebViewContainer.onRequestFailed(this.container, (Throwable)value);
        }
    }
}
