/*
 * Composes a two-button footer in a ConstraintLayout scope and publishes its constraints. Each
 * pass resets the scope and creates two references. It places an optional first button at the
 * start edge and a second button at the end edge. After commit it builds a RawConstraintSet, which
 * goes into both states while either is empty and into the channel after that.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package uk.co.valroro.feature.account.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import uk.co.valroro.compose.molecule.ButtonDefaults
import uk.co.valroro.compose.molecule.textButton

@Composable
internal fun renderFooter(
    recomposeTrigger: MutableState<Unit>,
    ref: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    constraintSet: MutableState<RawConstraintSet?>,
    pendingSet: MutableState<RawConstraintSet?>,
    showFirstButton: Boolean,
    onFirstClicked: (Int) -> Unit,
    index: Int,
    firstLabel: String,
    onSecondClicked: (Int) -> Unit,
    secondLabel: String,
    secondEnabled: Boolean,
) {
    // Writing the tracker makes its readers recompose in the same pass as the content.
    recomposeTrigger.value = Unit

    // Only an Unknown source is switched to Content; any other value is left as it is.
    if (ref.value == CompositionSource.Unknown) {
        ref.value = CompositionSource.Content
    }

    // The scope is reset before createRefs so this pass builds its constraints afresh instead of
    // adding to the previous pass's.
    scope.reset()
    val (firstButton, secondButton) = scope.createRefs()

    // When the first button is hidden, firstButton is still created but nothing is constrained to
    // it.
    if (showFirstButton) {
        textButton(
            text = firstLabel,
            colors = ButtonDefaults.secondaryButtonColors(),
            onClick = {
                onFirstClicked(index)
            },
            modifier = with(scope) {
                // Linking both top and bottom to the parent centres the button vertically.
                Modifier.constrainAs(firstButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            },
        )
    }

    textButton(
        text = secondLabel,
        enabled = secondEnabled,
        onClick = {
            onSecondClicked(index)
        },
        modifier = with(scope) {
            Modifier.constrainAs(secondButton) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        },
    )

    SideEffect {
        val newSet = RawConstraintSet(scope.containerObject.clone())

        // The first set is applied directly; later ones are handed over through the channel.
        if (constraintSet.value == null || pendingSet.value == null) {
            constraintSet.value = newSet
            // After this both states are non-null, so the next committed set takes the channel
            // branch.
            pendingSet.value = constraintSet.value
        } else {
            // trySend does not suspend, which the non-suspending SideEffect block requires.
            channel.trySend(newSet)
        }
    }
}
