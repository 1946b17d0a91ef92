package uk.co.valroro.theme.widget.layout

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.google.android.material.card.MaterialCardView

fun MaterialCardView.applyStrokeWidth(shouldAddStroke: Boolean) {
  val width = with(Density(context)) { 1.dp.roundToPx() }
  // A stroke width of 0 removes the border. Otherwise the width is 1 dp in pixels.
  setStrokeWidth(
    when {
      shouldAddStroke -> width
      else -> 0
    },
  )
}
