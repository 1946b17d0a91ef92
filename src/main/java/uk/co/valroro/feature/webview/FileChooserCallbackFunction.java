/*
 * Adapts an Android ValueCallback into a Kotlin one-argument function. Kind 0 sends a List to
 * onFilesChosen and any other kind sends a single DocumentFile to onFileChosen, each together with
 * the same callback.
 */
package uk.co.valroro.feature.webview;

import android.webkit.ValueCallback;

import androidx.documentfile.provider.DocumentFile;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FileChooserCallbackFunction implements Function1 {
    public final ValueCallback callback;

    // Selects which static handler a call is routed to
    public final int kind;

    public FileChooserCallbackFunction(ValueCallback callback, int kind) {
        super();
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0:
                return WebViewContainer$setWebChromeClient$1.onFilesChosen(this.callback, (List)value);
            default:
                return WebViewContainer$setWebChromeClient$1.onFileChosen(this.callback, (DocumentFile)value);
        }
    }
}
