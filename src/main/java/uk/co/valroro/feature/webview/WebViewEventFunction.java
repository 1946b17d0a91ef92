/*
 * Binds an AppWebViewContainer to one of four static handlers, for chrome and client events and
 * their errors, exposed as a Kotlin one-argument function chosen by kind.
 */
package uk.co.valroro.feature.webview;

import kotlin.jvm.functions.Function1;

public final class WebViewEventFunction implements Function1 {
    public final AppWebViewContainer container;

    // Selects which static handler a call is routed to
    public final int kind;

    public WebViewEventFunction(AppWebViewContainer container, int kind) {
        super();
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0:
                return AppWebViewContainer.onWebChromeEvent(container, (WebChromeEvent)value);
            case 1:
                return AppWebViewContainer.onWebChromeError(container, (Throwable)value);
            case 2:
                return AppWebViewContainer.onWebViewClientEvent(container, (WebViewClientEvent)value);
        }

        // Reached by kind 3 and by any kind the switch does not name, so the argument must then be
        // a Throwable.
        return AppWebViewContainer.onWebViewClientError(container, (Throwable)value);
    }
}
