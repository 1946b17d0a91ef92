/*
 * Exposes Material3's ModalBottomSheet with only a container color, a dismiss callback and column
 * content. Every other sheet setting keeps its Material3 default.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The opt-in is confined to this wrapper, so callers can use the sheet without marking their own
 * code as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    containerColor: Color,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    androidx.compose.material3.ModalBottomSheet(
        containerColor = containerColor,
        onDismissRequest = onDismissRequest,
        content = content
    )
}
