package uk.co.valroro.theme.widget.layout

import androidx.compose.ui.unit.Density
import androidx.media3.session.D
import com.google.android.material.card.MaterialCardView

fun MaterialCardView.applyStrokeWidth(shouldAddStroke: Boolean) {
  val width = D.a(1, Density(context))
  // A stroke width of 0 removes the border. Otherwise the width comes from D.a(1, ...).
  setStrokeWidth(
    when {
      shouldAddStroke -> width
      else -> 0
    },
  )
}
