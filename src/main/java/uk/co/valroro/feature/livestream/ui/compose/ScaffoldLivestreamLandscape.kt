/*
 * Lays out the landscape livestream screen: a stream area, a footer, a toolbar pinned to the top
 * and, when `isExpanded`, a side panel on the right third. `snackbarLandscapeScaffold` is the
 * entry point. It passes the footer through `SnackbarAwareScaffold`, then uses `landscapeScaffold`
 * when `streams` has a remote host and `publicLandscapeScaffold` otherwise. Both layouts stack
 * several Rows inside one BoxScope, so later Rows draw over earlier ones. The 2f/1f weights keep
 * the toolbar, footer and side panel on the same two-thirds/one-third split.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

/**
 * The footer shares a Column with the streams, and the streams take `weight(1f)`, so they get only
 * the height left after the footer is measured. The side panel is drawn in its own Row behind a 2f
 * Spacer. For example, at 900dp of width with `isExpanded`, the stream column gets 600dp and the
 * panel gets 300dp.
 */
@Composable
private fun BoxScope.landscapeScaffold(
    isExpanded: Boolean,
    chatState: ChatScreenState,
    components: Components,
    participantList: ParticipantList,
    livestreamState: LivestreamIndicator?,
    menuModel: LivestreamToolbarState?,
    sideEffects: LivestreamScreenSideEffects,
    streams: Streams,
    streamContent: @Composable BoxScope.(Stream) -> Unit = {},
    footer: @Composable () -> Unit
) {
    Row {
        // When not expanded, the column fills the whole Box and no side panel is drawn.
        Column(
            modifier = if (isExpanded) Modifier.weight(2f) else Modifier.fillMaxSize()
        ) {
            streamsLayout(
                streams = streams,
                showCaption = isExpanded,
                content = streamContent,
                modifier = Modifier.weight(1f)
            )
            Box(
                Modifier.padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                footer()
            }
        }
        // This 1f Spacer stops the stream column at two-thirds of the width. That lines it up with
        // the 2f Spacer in the side-panel Row below.
        if (isExpanded) Spacer(Modifier.weight(1f))
    }
    // The side panel has its own Row rather than sitting beside the column. It is drawn after the
    // stream Row, so it overlays the right third.
    if (isExpanded)
        Row {
            Spacer(Modifier.weight(2f))
            SidePanel(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                components = components,
                chatState = chatState,
                participantList = participantList,
                sideEffects = sideEffects
            )
        }
    // The toolbar Row is drawn last, so it paints over the top of both the streams and the side
    // panel Row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.TopStart)
    ) {
        val toolbarModifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
        // With `isExpanded`, the toolbar takes only the left two-thirds; the trailing Spacer
        // leaves the side panel's third uncovered.
        LivestreamToolbar(
            modifier = if (isExpanded) toolbarModifier.weight(2f) else toolbarModifier,
            indicator = livestreamState,
            state = menuModel
        ) {
            // Whatever the toolbar raises through its trailing lambda is forwarded to
            // `sideEffects.close()`.
            sideEffects.close()
        }
        if (isExpanded) Spacer(Modifier.weight(1f))
    }
}

/**
 * The streams and side panel share one Row here. The footer is not in a Column with the streams,
 * so it overlays the bottom of the stream area instead of taking its own height.
 */
@Composable
fun BoxScope.publicLandscapeScaffold(
    isExpanded: Boolean,
    chatState: ChatScreenState,
    components: Components,
    participantList: ParticipantList,
    livestreamState: LivestreamIndicator?,
    menuModel: LivestreamToolbarState?,
    sideEffects: LivestreamScreenSideEffects,
    streams: Streams,
    streamContent: @Composable BoxScope.(Stream) -> Unit = {},
    footer: @Composable () -> Unit
) {
    Row {
        // The streams get a 2f weight beside the 1f panel when `isExpanded`, and otherwise fill
        // the whole Box.
        streamsLayout(
            streams = streams,
            showCaption = isExpanded,
            content = streamContent,
            modifier = if (isExpanded) Modifier.weight(2f) else Modifier.fillMaxSize()
        )
        if (isExpanded) {
            SidePanel(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                components = components,
                chatState = chatState,
                participantList = participantList,
                sideEffects = sideEffects
            )
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart)
    ) {
        val footerModifier = Modifier.fillMaxWidth()
        // Padding is applied after the weight, so the 16dp inset falls inside the two-thirds slot.
        Box(
            modifier = (if (isExpanded) footerModifier.weight(2f) else footerModifier).padding(16.dp)
        ) {
            footer()
        }
        if (isExpanded) Spacer(Modifier.weight(1f))
    }
    // Same toolbar overlay as in `landscapeScaffold`, drawn last so it sits above the streams and
    // footer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.TopStart)
    ) {
        val toolbarModifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
        LivestreamToolbar(
            modifier = if (isExpanded) toolbarModifier.weight(2f) else toolbarModifier,
            indicator = livestreamState,
            state = menuModel
        ) {
            sideEffects.close()
        }
        if (isExpanded) Spacer(Modifier.weight(1f))
    }
}

/**
 * `modifier` is applied only to the outer Box. The inner layouts size themselves against that Box.
 */
@Composable
fun snackbarLandscapeScaffold(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostStateWrapper,
    isExpanded: Boolean,
    chatState: ChatScreenState,
    components: Components,
    participantList: ParticipantList,
    livestreamState: LivestreamIndicator?,
    menuModel: LivestreamToolbarState?,
    sideEffects: LivestreamScreenSideEffects,
    streams: Streams,
    streamContent: @Composable BoxScope.(Stream) -> Unit = {},
    footer: @Composable () -> Unit
) {
    // Both layouts receive `wrappedFooter` from `SnackbarAwareScaffold`, never the raw `footer`.
    SnackbarAwareScaffold(
        snackbarHostState = snackbarHostState,
        footer = footer
    ) { wrappedFooter ->
        Box(
            modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The layout is picked on every recomposition. A remote host appearing or disappearing
            // in `streams` switches between the two layouts.
            if (streams.findFirstRemoteHost() != null) {
                landscapeScaffold(
                    isExpanded = isExpanded,
                    chatState = chatState,
                    components = components,
                    participantList = participantList,
                    livestreamState = livestreamState,
                    menuModel = menuModel,
                    sideEffects = sideEffects,
                    streams = streams,
                    streamContent = streamContent,
                    footer = wrappedFooter
                )
            } else {
                publicLandscapeScaffold(
                    isExpanded = isExpanded,
                    chatState = chatState,
                    components = components,
                    participantList = participantList,
                    livestreamState = livestreamState,
                    menuModel = menuModel,
                    sideEffects = sideEffects,
                    streams = streams,
                    streamContent = streamContent,
                    footer = wrappedFooter,
                )
            }
        }
    }
}

/**
 * The caller's `modifier` carries the `fillMaxHeight` and `weight(1f)` from the enclosing Row. It
 * is passed straight to whichever panel is shown, so both panels occupy the same slot.
 */
@Composable
private fun SidePanel(
    modifier: Modifier = Modifier,
    components: Components,
    chatState: ChatScreenState,
    participantList: ParticipantList,
    sideEffects: LivestreamScreenSideEffects
) {
    if (components.isChatEnabled()) {
        SideChat(
            modifier = modifier,
            state = chatState,
            onSubmitMessage = {
                sideEffects.submitMessageCallback(it)
            }
        )
    } else {
        // The colours are read from the composition local at composition time, so the editor
        // follows whatever `LocalLivestreamColorScheme` provides above this point.
        val colorScheme = LocalLivestreamColorScheme.current
        ParticipantRoleEditor(
            modifier = modifier,
            participantList = participantList,
            textColor = colorScheme.onSecondaryColor,
            backgroundColor = colorScheme.secondaryColor,
            accentColor = colorScheme.errorColor,
            onChangeRole = sideEffects.changeRoleCallback
        )
    }
}
