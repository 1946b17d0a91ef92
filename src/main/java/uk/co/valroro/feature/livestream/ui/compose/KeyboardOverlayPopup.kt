/*
 * Shows a full-screen, focusable popup at the bottom of the screen that holds a comment input
 * field. On entry it requests focus and opens the soft keyboard, and it closes itself when the
 * keyboard goes away. KeyboardOverlayPopup keeps an isKeyboardVisible flag that OnKeyboardEffect
 * updates from the host view's IME window insets. A change to hidden calls onDismissRequest, and
 * the flag also drives the fade of the popup content.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

/**
 * A full-screen popup dialog that captures user input via a dedicated input box.
 * It utilizes a keyboard visibility listener to coordinate closing the popup when the
 * keyboard is dismissed and handles animation of the input box opacity.
 *
 * A full-screen popup that contains an input field receiving user text input.
 * It dynamically adjusts to keyboard visibility, displaying the input box when
 * the keyboard is shown and closing itself when the keyboard is hidden.
 * The layout pads its bottom by the IME window insets to keep content visible above the keyboard.
 *
 * @param messageSubmitState state of the message to be submitted
 * @param onSubmitMessage callback executed when the input is submitted
 * @param onDismissRequest callback executed when the popup is closed
 */
@Composable
internal fun KeyboardOverlayPopup(
    messageSubmitState: MessageSubmitState,
    onSubmitMessage: (String) -> Unit,
    onDismissRequest: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // Starts false, so the content stays fully transparent until the insets first report the IME
    // as visible.
    var isKeyboardVisible by remember { mutableStateOf(false) }

    // Called only when the IME visibility changes; any hide, including the user closing the
    // keyboard, dismisses the popup, and the caller is expected to remove it from composition.
    fun handleKeyboardState(isVisible: Boolean) {
        isKeyboardVisible = isVisible
        if (isVisible.not()) {
            onDismissRequest()
        }
    }

    // The listener is attached to the host view found outside the Popup, so it sees the window
    // insets that change when the keyboard opens or closes.
    OnKeyboardEffect(::handleKeyboardState)

    Popup(
        alignment = Alignment.BottomCenter,
        offset = IntOffset(0, 0),
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            focusable = true
        )
    ) {
        // Animates between 0 and 1, so the content fades in after the keyboard appears and fades
        // out as it hides, before dismissal takes effect.
        val animatedInputOpacity by animateFloatAsState(
            if (isKeyboardVisible) {
                1f
            } else {
                0f
            },
            label = "OpacityForInputBox"
        )
        val focusRequester = remember { FocusRequester() }
        // Runs once when the popup content first composes; focus goes to the field before the
        // keyboard is shown so typed text reaches it, and with no keyboard controller only focus
        // is requested.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }

        // Hide keyboard when popup is disposed
        DisposableEffect(Unit) {
            onDispose {
                keyboardController?.hide()
            }
        }

        val livestreamColors = LocalLivestreamColorScheme.current

        // The alpha applies to the whole column, background included, so the popup is see-through
        // while the keyboard is hidden.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(livestreamColors.primaryColor, RectangleShape)
                .alpha(animatedInputOpacity),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            AddCommentTextField(
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f)
                    .fillMaxSize(),
                enabled = true,
                messageSubmitState = messageSubmitState,
                focusRequester = focusRequester,
                onSubmit = onSubmitMessage
            )
            Box(modifier = Modifier.windowInsetsPadding(WindowInsets.ime))
        }
    }
}

/**
 * Placed inside a Composable hierarchy to execute code when the device's keyboard
 * visibility changes.
 * @param onKeyboardVisibilityChange A callback lambda that receives a Boolean:
 * true if the keyboard is open, false if it is closed.
 */
@Composable
private fun OnKeyboardEffect(onKeyboardVisibilityChange: (isOpen: Boolean) -> Unit) {
    val view = LocalView.current
    // Remembers the last reported IME state, starting false, so the callback fires only on
    // transitions and insets with the keyboard still hidden never call it.
    var isKeyboardOpen by remember { mutableStateOf(false) }

    DisposableEffect(view) {
        // Setting this listener replaces any listener already on the view; returning windowInsets
        // unchanged leaves them unconsumed for the rest of the hierarchy.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val insets = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            // Example: the keyboard opens, so insets go false to true and the callback gets true;
            // it then closes, true to false, and the callback gets false, which dismisses the
            // popup.
            if (isKeyboardOpen != insets) {
                onKeyboardVisibilityChange(insets)
            }
            isKeyboardOpen = insets
            windowInsets
        }

        onDispose {
            // Clears the listener when the effect leaves composition or the view changes, so no
            // callbacks reach a disposed composition.
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
        }
    }
}
