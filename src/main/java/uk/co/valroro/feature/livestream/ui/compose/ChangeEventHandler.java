/*
 * Wraps one captured object and, on each single-argument invoke, passes both to one of four
 * handlers picked by the selector. The pairs are a keyboard controller with a dispose scope, a
 * participant list with a component, an int state with layout coordinates, and a snackbar wrapper
 * with a swipe value. Each case casts both values, so the captured object must match the chosen
 * branch.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function1;

public final class ChangeEventHandler implements Function1 {
    public final int selector;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return KeyboardOverlayPopupKt$KeyboardOverlayPopup$2.hideKeyboardOnDispose((SoftwareKeyboardController) obj2, (DisposableEffectScope) obj);
            case 1:
                return LivestreamScreenState.invokeScreenCastCallback((ParticipantList) obj2, (Component) obj);
            case 2:
                return SnackbarAwareScaffoldKt.updateFooterHeight((MutableIntState) obj2, (LayoutCoordinates) obj);
            default:
                return SnackbarKt.confirmSwipeDismiss((SnackbarHostStateWrapper) obj2, (SwipeToDismissBoxValue) obj);
        }
    }

    /**
     * Here the captured object comes first and the selector second.
     */
    public ChangeEventHandler(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }
}
