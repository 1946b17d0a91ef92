package uk.co.valroro.compose.molecule

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.runtime.LocalColorFamily

/**
 * Checkbox followed by [label]; the whole row toggles. The box is tinted with the colour family's
 * tint colour when checked and its detail colour when not.
 */
@Composable
fun labeledCheckbox(
    checked: Boolean,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onToggle: (Boolean) -> Unit,
) {
    val family = LocalColorFamily.current
    Row(
        modifier = modifier.toggleable(
            value = checked,
            enabled = enabled,
            role = Role.Checkbox,
            onValueChange = onToggle,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row handles clicks, so the box itself takes none.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = Color(family.tintColor),
                uncheckedColor = Color(family.detailColor),
                checkmarkColor = Color(family.backgroundColor),
            ),
        )
        Text(
            text = label,
            modifier = Modifier.padding(start = 8.dp),
            color = Color(family.textColor),
            fontSize = TypeScaleTokens.bodyLargeSize,
        )
    }
}
