/*
 * Decides what happens when the user leaves a livestream screen, based on the loaded display state
 * and the viewer's role. Audience members, idle hosts, the loading state and any other role close
 * the page at once. Co-hosts get a confirm-close dialog, and hosts on standby get a warning. Live
 * hosts get the warning and then, unless their video limit is reached, a post-stream prompt. Each
 * dialog's visibility is Compose state remembered per screenId, and the extension functions at the
 * end wrap callbacks so that a dialog hides itself before the wrapped action runs.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import uk.co.valroro.compose.molecule.MessageDialog
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.lib.resources.R
import java.util.UUID

/**
 * An omitted screenId gets a fresh random value each time this runs. That value keys every
 * remember below, so a new value restarts the dialog flags at their initial values.
 */
@Composable
fun showOnCloseScreen(
    screenId: String? = UUID.randomUUID().toString(),
    displayState: LivestreamDisplayState,
    onPostStream: (Long, String) -> Unit,
    closePage: () -> Unit,
    onPromptDismissed: () -> Unit,
) {
    when (displayState) {
        is LivestreamDisplayState.Loaded -> {
            when (val role = displayState.role) {
                is AudienceState.Live -> {
                    // The arguments cross over: confirming the co-host dialog runs closePage,
                    // while cancelling it runs onPromptDismissed.
                    when (role.role) {
                        is Participant.Role.Audience -> closePage()
                        Participant.Role.CoHost -> showCloseDialogWithState(
                            screenId = screenId,
                            onClose = onPromptDismissed,
                            onDismiss = closePage
                        )
                    }
                }

                is HostState -> showHostStateDialog(
                    screenId,
                    role,
                    closePage,
                    onPostStream,
                    onPromptDismissed
                )

                else -> closePage()
            }
        }

        // Nothing is loaded yet, so there is no role to prompt for and the page closes directly.
        LivestreamDisplayState.Loading -> closePage()
    }
}

@Composable
private fun showHostStateDialog(
    screenId: String?,
    state: HostState,
    onClose: () -> Unit,
    onStreamEnd: (Long, String) -> Unit,
    onPromptDismissed: () -> Unit,
) {
    when (state) {
        is HostState.Idle -> onClose.invoke()
        is HostState.StandBy -> {
            // Starts true, so the warning appears as soon as this state is composed. Any of its
            // three actions sets it false, and it stays hidden until screenId changes.
            val (showStandByDialog, setShowStandByDialog) = remember(screenId) {
                mutableStateOf(
                    true
                )
            }
            if (showStandByDialog) {
                showWarningDialog(
                    onConfirm = onClose.hideDialogAndRun(setShowStandByDialog),
                    onDismiss = onPromptDismissed.hidePromptAndRun(setShowStandByDialog),
                    onCancel = onPromptDismissed.hidePromptAndRun(setShowStandByDialog)
                )
            }
        }

        is HostState.Live -> {
            val (showLiveDialog, setShowLiveDialog) = remember(screenId) {
                mutableStateOf(
                    true
                )
            }
            // Starts false; only onConfirmLiveAction can open the post-stream prompt.
            val (showEndActionDialog, setShowEndActionDialog) = remember(screenId) {
                mutableStateOf(
                    false
                )
            }
            // The post-stream prompt only follows the warning while the video limit is not reached
            val allowEndStream = !state.videosLimitReached
            // With videosLimitReached false, confirming hides the warning, opens the prompt and
            // keeps the page open. With it true, the warning hides, the prompt flag stays false
            // and onClose runs straight away.
            val onConfirmLiveAction = {
                setShowLiveDialog(false)
                setShowEndActionDialog(allowEndStream)
                if (!allowEndStream) {
                    onClose()
                }
            }

            if (showLiveDialog) {
                showWarningDialog(
                    onConfirm = onConfirmLiveAction,
                    onDismiss = onPromptDismissed.hidePromptAndRun(setShowLiveDialog),
                    onCancel = onPromptDismissed.hidePromptAndRun(setShowLiveDialog)
                )
            }

            // Both the flag and allowEndStream must hold, so the prompt stays hidden whenever the
            // limit is reached, even if the flag was set earlier.
            if (showEndActionDialog && allowEndStream) {
                // Either button leaves the page. Confirm reports the stream through onStreamEnd
                // before closing, while cancel only closes.
                showConfirmLeaveDialog(
                    onConfirm = onStreamEnd.endLiveAndNotify(
                        state = state,
                        onClose = onClose,
                        setShowEndActionDialog = setShowEndActionDialog
                    ),
                    onCancel = onClose.hideLiveAndRun(setShowEndActionDialog)
                )
            }
        }
    }
}

@Composable
private fun showCloseDialogWithState(
    screenId: String?,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The co-host dialog shows on first composition and is cleared by either of its buttons.
    val (showSheet, setShowSheet) = remember(screenId) {
        mutableStateOf(
            true
        )
    }
    if (showSheet) {
        showConfirmCloseDialog(
            onConfirm = onDismiss.hideCloseDialogAndRun(setShowSheet = setShowSheet),
            onCancel = onClose.hideConfirmAndRun(setShowSheet = setShowSheet)
        )
    }
}

@Composable
private fun showConfirmLeaveDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    val dismissLabel = stringResource(id = R.string.post_stream_dialog_dismiss)
    val confirmLabel = stringResource(id = R.string.post_stream_dialog_confirm)
    val message = stringResource(id = R.string.post_stream_dialog_message)
    val title = stringResource(id = R.string.on_close_dialog_title)
    // Back press and outside taps are disabled, so the host must pick one of the two buttons.
    MessageDialog(
        dismissText = dismissLabel,
        confirmText = confirmLabel,
        message = message,
        title = title,
        onDismissClick = onCancel,
        onConfirmClick = onConfirm,
        dialogProperties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

@Composable
private fun showWarningDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
    val dismissLabel = stringResource(id = R.string.close_warning_dismiss)
    val confirmLabel = stringResource(id = R.string.close_warning_confirm)
    val message = stringResource(id = R.string.close_warning_message)
    val title = stringResource(id = R.string.on_close_dialog_title)
    // In both callers onDismiss and onCancel wrap the same onPromptDismissed, so a dismiss request
    // acts like the dismiss button.
    MessageDialog(
        dismissText = dismissLabel,
        confirmText = confirmLabel,
        message = message,
        title = title,
        onDismissClick = onDismiss,
        onConfirmClick = onConfirm,
        onDismissRequest = onCancel
    )
}

@Composable
private fun showConfirmCloseDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    val confirmLabel = stringResource(id = R.string.cohost_close_confirm)
    val message = stringResource(id = R.string.cohost_close_message)
    val title = stringResource(id = R.string.on_close_dialog_title)
    // Unlike the post-stream prompt, this dialog allows back press and outside taps.
    MessageDialog(
        dismissText = stringResource(id = R.string.cancel),
        confirmText = confirmLabel,
        message = message,
        title = title,
        onDismissClick = onCancel,
        onConfirmClick = onConfirm,
        dialogProperties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    )
}

/**
 * Each hide-and-run wrapper clears its flag before invoking the receiver, so the dialog is gone on
 * the next recomposition whatever the callback does.
 */
private fun (() -> Unit).hideDialogAndRun(setShowStandByDialog: (Boolean) -> Unit): () -> Unit {
    return {
        setShowStandByDialog(false)
        invoke()
    }
}

private fun (() -> Unit).hidePromptAndRun(setShowEndActionDialog: (Boolean) -> Unit): () -> Unit {
    return {
        setShowEndActionDialog(false)
        invoke()
    }
}

private fun (() -> Unit).hideLiveAndRun(setShowEndActionDialog: (Boolean) -> Unit): () -> Unit {
    return {
        setShowEndActionDialog(false)
        invoke()
    }
}

/**
 * The order is fixed: hide the prompt, pass the stream's streamId and groupKey to the receiver,
 * then close the page. onStreamEnd therefore always runs before onClose.
 */
private fun ((Long, String) -> Unit).endLiveAndNotify(
    state: HostState.Live,
    onClose: () -> Unit,
    setShowEndActionDialog: (Boolean) -> Unit,
): () -> Unit {
    return {
        setShowEndActionDialog(false)
        invoke(
            state.livestream.streamId,
            state.groupKey
        )
        onClose()
    }
}

/**
 * The co-host wrappers differ only in which callback they receive; both clear the same flag first.
 */
private fun (() -> Unit).hideCloseDialogAndRun(setShowSheet: (Boolean) -> Unit): () -> Unit {
    return {
        setShowSheet(false)
        invoke()
    }
}

private fun (() -> Unit).hideConfirmAndRun(setShowSheet: (Boolean) -> Unit): () -> Unit {
    return {
        setShowSheet(false)
        invoke()
    }
}
