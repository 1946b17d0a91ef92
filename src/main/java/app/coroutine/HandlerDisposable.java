/*
 * Cancels a posted callback: dispose removes the stored runnable from the handler inside the
 * stored HandlerContext, so a runnable that has not yet run no longer will.
 */
package app.coroutine;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable runnable;

    public HandlerDisposable(HandlerContext handlerContext, Runnable runnable) {
        this.handlerContext = handlerContext;
        this.runnable = runnable;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        this.handlerContext.handler.removeCallbacks(this.runnable);
    }
}
