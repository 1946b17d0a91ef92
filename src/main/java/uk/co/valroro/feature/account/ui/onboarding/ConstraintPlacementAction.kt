/*
 * Wraps a Measurer and a list of measurables as a placement lambda. Running it inside a placement
 * scope hands the placing of those measurables to the measurer's performLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uk.co.valroro.feature.account.ui.onboarding

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class ConstraintPlacementAction(
    private val measurer: Measurer,
    private val placeables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        scope.placeMeasured()
    }

    private fun Placeable.PlacementScope.placeMeasured() {
        with(measurer) {
            performLayout(placeables)
        }
    }
}
