/*
 * Collects a Flow from a composable only while the lifecycle is at least STARTED, passing each
 * value to a collector; collectEffect adapts a plain lambda into that collector.
 */
package uk.co.valroro.compose.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

@Composable
fun <T> ObserveAsEvents(
    flow: Flow<T>,
    flowCollector: FlowCollector<T>,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection restarts whenever the flow or lifecycle instance changes.
    LaunchedEffect(flow, lifecycleOwner.lifecycle) {
        // Collection is cancelled below STARTED and begins anew on return, so emissions meanwhile
        // are not collected here.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Main.immediate avoids redispatching when already on the main thread.
            withContext(Dispatchers.Main.immediate) {
                flow.collect(flowCollector)
            }
        }
    }
}

/**
 * Collects one-off events from [flow] while the lifecycle is at least started, see
 * [ObserveAsEvents].
 */
@Composable
fun <T> collectEffect(
    flow: Flow<T>,
    onEvent: (T) -> Unit,
) = ObserveAsEvents(flow, FlowCollector { onEvent(it) })
