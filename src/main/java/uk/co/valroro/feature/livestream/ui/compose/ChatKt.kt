/*
 * Renders the livestream chat as Compose UI: a floating overlay list and a side panel with a
 * comment field, both built from the same message item. Each list uses a reversed LazyColumn keyed
 * by message id. Each list shares one LazyListState with ScrollOnNewItemAppearance, which follows
 * new messages while the user is near index 0. SideChat also forwards submitted text to its
 * caller.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.graphics.fadingEdge
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.feature.livestream.compose.atom.LivestreamColorScheme
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

@Composable
fun FloatingLivestreamChat(modifier: Modifier = Modifier, state: ChatScreenState = ChatScreenState()) {
    val livestreamColor: LivestreamColorScheme = LocalLivestreamColorScheme.current
    // Clear until 75% of the height, then ramps to a faint black at the bottom; the infinite end y
    // stretches the gradient over the whole height of the area it is given to fadingEdge.
    val colors: Brush =
        Brush.linearGradient(colorStops = *arrayOf(0.0f to Color(0x00000000), 0.75f to Color(0x00000000), 1.0f to Color(0x26000000)), start = Offset(0.0f, 0.0f), end = androidx.compose.ui.geometry.Offset(0.0f, kotlin.Float.Companion.POSITIVE_INFINITY))
    val list: List<Message> = state.messages.list
    val size: Int = list.size
    val lazyListState: LazyListState = rememberLazyListState()
    ScrollOnNewItemAppearance(size, lazyListState)
    // With reverseLayout, index 0 sits at the bottom edge and the list grows upward from there.
    LazyColumn(modifier = modifier.fadingEdge(colors), state = lazyListState, reverseLayout = true) {
        // Keying by id lets Compose keep each item's identity and the scroll anchor when messages
        // are inserted, instead of relying on position.
        items(list, key = { it.id }) { message ->
            chatMessageItem(Modifier.padding(horizontal = 16.dp).background(livestreamColor.primaryColor.copy(alpha = 0.4f), RoundedCornerShape(8.dp)), livestreamColor.onPrimaryColor, message = message)
            Spacer(Modifier.height(16.dp).fillMaxWidth(1.0f))
        }
    }
}

@Composable
fun SideChat(modifier: Modifier = Modifier, state: ChatScreenState = ChatScreenState(), onSubmitMessage: Function1<String, Unit>) {
    val livestreamColor: LivestreamColorScheme = LocalLivestreamColorScheme.current
    val list: List<Message> = state.messages.list
    Column(modifier = modifier.background(livestreamColor.secondaryColor, RectangleShape).padding(16.dp)) {
        val size: Int = list.size
        val lazyListState: LazyListState = rememberLazyListState()
        ScrollOnNewItemAppearance(size, lazyListState)
        // weight(1f) gives the list all height left over after the text field, so the field stays
        // pinned below it.
        LazyColumn(modifier = Modifier.fillMaxWidth(1.0f).weight(1f), state = lazyListState, reverseLayout = true) {
            items(list, key = { it.id }) { message ->
                chatMessageItem(Modifier.padding(horizontal = 16.dp), livestreamColor.onSecondaryColor, message = message)
                Spacer(Modifier.height(16.dp).fillMaxWidth(1.0f))
            }
        }
        val chatSession: ChatSessionState =
            state.sessionState
        // The field is enabled for every session state except Inactive.
        AddCommentTextField(Modifier.fillMaxWidth(1.0f), enabled = chatSession != ChatSessionState.Inactive, messageSubmitState = state.messageSubmitState, onSubmit = onSubmitMessage)
    }
}

// Scrolls back to the newest message when items arrive while the list is at or next to its start.
@Composable
private fun ScrollOnNewItemAppearance(size: Int, listState: LazyListState) {
    // lastIndex holds the previous message count, so the effect below can tell growth from
    // shrinkage or first composition.
    var lastIndex by remember { mutableIntStateOf(size) }
    var scrollTo by remember { mutableIntStateOf(size) }
    val launch: CoroutineScope = rememberCoroutineScope()
    // Keyed on listState, so this collector runs once per list state and mirrors the first visible
    // index into scrollTo.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect {
            scrollTo = it
        }
    }
    // Example: the count goes from 10 to 11 while the first visible index is 1, so the list jumps
    // to 0; at index 5 it stays put; a drop from 11 to 9 only updates lastIndex.
    LaunchedEffect(size) {
        if (size > lastIndex && (scrollTo == 0 || scrollTo == 1)) {
            // Launched in the remembered scope rather than the effect's own, so a further change
            // in size does not cancel a scroll already under way.
            launch.launch {
                listState.scrollToItem(0)
            }
        }
        lastIndex = size
    }
}

@Composable
fun chatMessageItem(modifier: Modifier = Modifier, color: Color, message: Message) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        val avatarValue: MemberAvatar =
            message.avatar
        Avatar(Modifier.padding(8.dp), 32.dp, avatarValue.verified, avatarValue.image, message.author)
        Column(modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)) {
            Text(message.author, color = color, fontSize = TypeScaleTokens.titleMediumSize, fontWeight = FontWeight.Bold, lineHeight = 18.sp)
            Text(message.message, color = color, fontSize = TypeScaleTokens.titleMediumSize, lineHeight = 21.6.sp)
        }
    }
}
