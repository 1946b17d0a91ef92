/*
 * Supplies a Choreographer frame callback whose doFrame reads the coroutine dispatcher holders and
 * then throws, so it never returns normally to the frame loop.
 */
package app.coroutine;

import android.view.Choreographer;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class MainFrameCallback implements Choreographer.FrameCallback {
    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        // Reads the dispatcher holders, then fails unconditionally.
        int i = HandlerDispatcherKt.a;
        DefaultScheduler defaultScheduler = Dispatchers.Default;
        MainCoroutineDispatcher mainCoroutineDispatcher = MainDispatcherLoader.dispatcher;
        // Throwing a null reference raises a NullPointerException in the caller of doFrame.
        throw null;
    }
}
