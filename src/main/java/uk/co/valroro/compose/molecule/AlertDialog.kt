/*
 * Wraps the Material 3 alert dialog so its corner shape and colours come from the shared radius
 * token and the current colour family. A plain-text, two-button message dialog is then built on
 * that wrapper. MessageDialog turns its strings into Text and button slots, and AlertDialog
 * forwards those slots to Material3AlertDialog along with the fixed styling.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog as Material3AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import uk.co.valroro.compose.atom.RadiusTokens
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.runtime.LocalColorFamily

/**
 * Callers supply every content slot, while shape, colours and tonal elevation are fixed here, so
 * each dialog built through this function looks the same.
 */
@Composable
fun AlertDialog(
  onDismissRequest: () -> Unit,
  confirmButton: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  dismissButton: @Composable (() -> Unit)? = null,
  icon: @Composable (() -> Unit)? = null,
  title: @Composable (() -> Unit)? = null,
  text: @Composable (() -> Unit)? = null,
  properties: DialogProperties = DialogProperties(),
) {
  // Read from the composition local, so the dialog recomposes with new colours when a different
  // colour family is provided above it.
  val theme = LocalColorFamily.current

  Material3AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = confirmButton,
    modifier = modifier,
    dismissButton = dismissButton,
    icon = icon,
    title = title,
    text = text,
    shape = RoundedCornerShape(RadiusTokens.smallRadius),
    containerColor = Color(theme.backgroundColor),
    iconContentColor = Color(theme.tintColor),
    titleContentColor = Color(theme.textColor),
    textContentColor = Color(theme.textColor),
    tonalElevation = AlertDialogDefaults.TonalElevation,
    properties = properties,
  )
}

/**
 * The title is optional, but the message and both button labels are required. The click callbacks
 * default to no-ops, so a dialog without handlers still shows but does nothing when tapped.
 */
@Composable
fun MessageDialog(
  modifier: Modifier = Modifier,
  dismissText: String,
  confirmText: String,
  message: String,
  title: String? = null,
  onConfirmClick: () -> Unit = {},
  onDismissClick: () -> Unit = {},
  onDismissRequest: () -> Unit = {},
  dialogProperties: DialogProperties = DialogProperties(),
) {
  AlertDialog(
    modifier = modifier,
    title =
      if (title.isNullOrBlank()) {
        // A null or blank title such as "  " passes null, so the title slot is left out rather
        // than drawn as an empty line.
        null
      } else {
        {
          Text(
            text = title,
            fontSize = TypeScaleTokens.titleMediumSize,
            lineHeight = 27.sp,
            fontWeight = FontWeight.SemiBold,
          )
        }
      },
    text = {
      Text(
        text = message,
        fontSize = TypeScaleTokens.titleMediumSize,
        lineHeight = 27.sp,
      )
    },
    onDismissRequest = onDismissRequest,
    properties = dialogProperties,
    confirmButton = {
      TextButton(onClick = { onConfirmClick() }, text = confirmText)
    },
    dismissButton = {
      OutlinedButton(onClick = { onDismissClick() }, text = dismissText)
    },
  )
}
