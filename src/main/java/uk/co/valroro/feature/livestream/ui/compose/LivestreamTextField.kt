/*
 * Renders a livestream comment input with a circular submit button or a progress spinner in its
 * trailing slot. AddCommentTextField keeps the typed text in saveable state and derives the
 * submitting and enabled flags from MessageSubmitState. It passes them through
 * renderCommentTextField to renderSubmitIndicator. When the state becomes Submitted, an effect
 * clears the text and calls onConsumed on that state.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.molecule.ProgressIndicator
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.feature.livestream.compose.molecule.LivestreamTextFieldColorsDefaults
import uk.co.valroro.feature.livestream.compose.molecule.livestreamTextField
import uk.co.valroro.lib.resources.R

@Composable
@Suppress("LongParameterList")
private fun renderCommentTextField(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
    text: String,
    enabled: Boolean,
    isSubmitting: Boolean,
    onTextChanged: (String) -> Unit,
    onSubmit: (String) -> Unit,
) {
    // The trailing slot stays filled while submitting even though enabled is then false, so the
    // spinner takes the arrow's place. When the field is disabled and not submitting, the slot is
    // empty.
    livestreamTextField(
        modifier = modifier,
        focusRequester = focusRequester,
        text = text,
        enabled = enabled,
        onValueChange = onTextChanged,
        colors = LivestreamTextFieldColorsDefaults.defaultTextFieldColors(),
        leadingIcon = { },
        trailingIcon = {
            if (enabled || isSubmitting) renderSubmitIndicator(text, isSubmitting, onSubmit)
        },
    )
}

@Composable
private fun renderSubmitIndicator(
    value: String,
    isSubmitting: Boolean,
    onSubmit: (String) -> Unit,
) {
    val colorScheme = LocalLivestreamColorScheme.current

    // Clicks are off while submitting, so a second submit cannot start during one in flight. The
    // click sends value as given. Alpha comes last in the chain, so the whole button, background
    // included, draws at half opacity.
    val indicatorModifier = Modifier
        .clip(CircleShape)
        .clickable(enabled = !isSubmitting) { onSubmit(value) }
        .background(colorScheme.onPrimaryColor, shape = CircleShape)
        .padding(8.dp)
        .alpha(0.5f)

    Box(indicatorModifier) {
        // One 20 dp centred modifier is shared so the spinner and the arrow sit in the same spot.
        val modifier = Modifier
            .size(20.dp)
            .align(Alignment.Center)
        if (isSubmitting) {
            ProgressIndicator(modifier, colorScheme.primaryColor)
        } else {
            Image(
                modifier = modifier,
                painter = painterResource(id = R.drawable.ic_arrow_upward),
                contentDescription = stringResource(R.string.button_arrow_upward_content_description),
                colorFilter = ColorFilter.tint(colorScheme.primaryColor),
            )
        }
    }
}

@Composable
@Suppress("LongParameterList")
fun AddCommentTextField(
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean,
    messageSubmitState: MessageSubmitState,
    focusRequester: FocusRequester = FocusRequester(),
    onSubmit: (String) -> Unit = {},
) {
    // The text argument only seeds the first value; later changes to it are ignored, and the typed
    // text survives recreation.
    val textState = rememberSaveable { mutableStateOf(text) }
    // Clears the input once the message has been submitted, then reports the state as consumed.
    LaunchedEffect(messageSubmitState) {
        // The effect is keyed on messageSubmitState, so it runs again when a different state
        // arrives; other states leave the text untouched.
        if (messageSubmitState is MessageSubmitState.Submitted) {
            textState.value = ""
            messageSubmitState.onConsumed()
        }
    }
    val isSubmitting = messageSubmitState is MessageSubmitState.Submitting
    // For example, enabled true while Submitting gives isEnabled false, so the field locks but
    // still shows the spinner.
    val isEnabled = enabled && !isSubmitting

    // onTextChanged writes back into textState, so this composable owns the text; onSubmit is
    // forwarded unchanged.
    renderCommentTextField(
        modifier = modifier,
        focusRequester = focusRequester,
        text = textState.value,
        enabled = isEnabled,
        isSubmitting = isSubmitting,
        onTextChanged = { textState.value = it },
        onSubmit = onSubmit,
    )
}
