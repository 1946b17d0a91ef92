/*
 * Provides two full-page states a screen shows in place of its content: an error with a retry
 * button, and a centred progress indicator. Both read the current colour family from
 * LocalColorFamily and fill the space they are given.
 */
package uk.co.valroro.compose.organism

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.ProgressIndicator
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.compose.molecule.TextButton
import uk.co.valroro.compose.runtime.LocalColorFamily
import uk.co.valroro.lib.resources.R

/**
 * Full-page error: [message] centred above a retry button that calls [onRetry].
 */
@Composable
fun pageError(
    message: String,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) {
    // Reading the composition local here makes this composable recompose when the family changes,
    // which recolours the message.
    val family = LocalColorFamily.current
    // spacedBy with Alignment.CenterVertically puts 16dp between message and button and centres
    // the pair as a group in the page height, inside 16dp padding on every side.
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // textAlign centres each line of a message that wraps; the column alignment alone only
        // centres the text block.
        Text(
            text = message,
            color = Color(family.textColor),
            fontSize = TypeScaleTokens.bodyLargeSize,
            textAlign = TextAlign.Center,
        )
        // The label comes from the shared resources module. The click goes through invokeRetry,
        // which simply runs onRetry.
        TextButton(
            onClick = { invokeRetry(onRetry) },
            text = stringResource(R.string.error_dialog_retry),
        )
    }
}

/**
 * Full-page loading indicator in the colour family's tint colour.
 */
@Composable
fun pageIndicator(modifier: Modifier = Modifier) {
    val family = LocalColorFamily.current
    // fillMaxSize with Alignment.Center keeps the indicator in the middle of whatever space the
    // modifier leaves.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Only the colour is set here; the indicator's size and style are ProgressIndicator's own.
        ProgressIndicator(color = Color(family.tintColor))
    }
}

/** Runs the retry action of a [pageError]. */
fun invokeRetry(onRetry: () -> Unit) = onRetry()
