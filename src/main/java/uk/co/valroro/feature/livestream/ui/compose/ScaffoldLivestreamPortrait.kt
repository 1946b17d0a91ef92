/*
 * Lays out the livestream screen inside a snackbar-aware scaffold and picks a portrait or
 * landscape arrangement based on the stream list. The scaffold takes the caller's footer and
 * passes a composable into its content lambda. Each branch receives that lambda as its footer, not
 * the caller's footer directly. Both branches receive the same state, side effects and stream
 * renderer. Each draws the streams, an optional floating chat, the footer, a keyboard popup and a
 * toolbar, but they stack these layers differently.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The default streamContent renders each stream with zooming enabled; the two branch functions
 * repeat the same default when called on their own.
 */
@Composable
fun scaffoldLivestreamPortrait(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostStateWrapper,
    screenState: LivestreamScreenState,
    indicator: LivestreamIndicator?,
    sideEffects: LivestreamScreenSideEffects,
    keyboardOpen: Boolean,
    onDismissKeyboard: () -> Unit,
    streamContent: @Composable BoxScope.(Stream) -> Unit = {
        LivestreamStreamView(
            stream = it,
            zoomable = true
        )
    },
    footer: @Composable () -> Unit
) = SnackbarAwareScaffold(
    snackbarHostState = snackbarHostState,
    footer = footer
) { listener ->
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
        content = {
            val layoutScope = this
            if (screenState.streams.usesPortraitLayout()) {
                layoutScope.scaffoldPortraitContent(
                    modifier = Modifier.fillMaxSize(),
                    screenState = screenState,
                    indicator = indicator,
                    sideEffects = sideEffects,
                    keyboardOpen = keyboardOpen,
                    onDismissKeyboard = onDismissKeyboard,
                    streamContent = streamContent,
                    footer = listener
                )
            } else {
                layoutScope.scaffoldLandscapeContent(
                    modifier = Modifier.fillMaxSize(),
                    screenState = screenState,
                    indicator = indicator,
                    sideEffects = sideEffects,
                    keyboardOpen = keyboardOpen,
                    onDismissKeyboard = onDismissKeyboard,
                    streamContent = streamContent,
                    footer = listener
                )
            }
        }
    )
}

/**
 * The stream area sits above the footer and takes all height the footer leaves. The toolbar floats
 * over the top-left corner of the enclosing Box.
 */
@Composable
fun BoxScope.scaffoldPortraitContent(
    modifier: Modifier = Modifier,
    screenState: LivestreamScreenState,
    indicator: LivestreamIndicator?,
    sideEffects: LivestreamScreenSideEffects,
    keyboardOpen: Boolean,
    onDismissKeyboard: () -> Unit,
    streamContent: @Composable BoxScope.(Stream) -> Unit = {
        LivestreamStreamView(
            stream = it,
            zoomable = true
        )
    },
    footer: @Composable () -> Unit
) {
    // One flag controls both the stream captions and the floating chat, so turning chat off hides
    // both.
    val areComponentsVisible = screenState.componentsState.isChatEnabled()

    // The popup needs both conditions; an open keyboard while chat is inactive shows no popup.
    if (keyboardOpen && screenState.chatState.isActive) {
        KeyboardOverlayPopup(
            messageSubmitState = screenState.chatState.messageSubmitState,
            onSubmitMessage = { sideEffects.submitMessageCallback(it) },
            onDismissRequest = onDismissKeyboard,
        )
    }
    Column(modifier) {
        // weight(1f) makes this Box fill whatever height remains after the footer is measured.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
            content = {
                streamsLayout(
                    streams = screenState.streams,
                    showCaption = areComponentsVisible,
                    content = streamContent
                )
                if (areComponentsVisible) {
                    FloatingLivestreamChat(
                        modifier = Modifier.align(Alignment.BottomStart),
                        state = screenState.chatState
                    )
                }
            }
        )
        // The footer keeps its own height below the weighted stream area, so a taller footer
        // shrinks the streams.
        footer()
    }

    // Placed after the Column so it draws on top of the streams and chat.
    LivestreamToolbar(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(16.dp),
        indicator = indicator,
        state = screenState.toolbar,
        onClose = { sideEffects.close() }
    )
}

/**
 * The streams fill the whole Box as a background layer. A chat column and footer are drawn over
 * them, with the toolbar on top.
 */
@Composable
fun BoxScope.scaffoldLandscapeContent(
    modifier: Modifier = Modifier,
    screenState: LivestreamScreenState,
    indicator: LivestreamIndicator?,
    sideEffects: LivestreamScreenSideEffects,
    keyboardOpen: Boolean,
    onDismissKeyboard: () -> Unit,
    streamContent: @Composable BoxScope.(Stream) -> Unit = {
        LivestreamStreamView(
            stream = it,
            zoomable = true
        )
    },
    footer: @Composable () -> Unit
) {
    if (keyboardOpen && screenState.chatState.isActive) {
        KeyboardOverlayPopup(
            messageSubmitState = screenState.chatState.messageSubmitState,
            onSubmitMessage = { sideEffects.submitMessageCallback(it) },
            onDismissRequest = onDismissKeyboard,
        )
    }
    val areComponentsVisible = screenState.componentsState.isChatEnabled()
    // Declared before the Column so the chat, footer and toolbar are drawn over the full-size
    // streams.
    streamsLayout(
        modifier = Modifier.fillMaxSize(),
        streams = screenState.streams,
        showCaption = areComponentsVisible,
        content = streamContent
    )
    Column(modifier) {
        if (areComponentsVisible) {
            FloatingLivestreamChat(
                modifier = Modifier.weight(1f),
                state = screenState.chatState
            )
        } else {
            // Takes the chat's weighted space when chat is hidden, which keeps the footer at the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
        }
        footer()
    }
    // Drawn last, so it stays above the streams and the chat column.
    LivestreamToolbar(
        modifier = Modifier
            .padding(16.dp)
            .align(Alignment.TopStart),
        indicator = indicator,
        state = screenState.toolbar,
        onClose = { sideEffects.close() }
    )
}
