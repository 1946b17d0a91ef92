/*
 * Captures two objects and, given one argument, routes all three to an IME visibility handler, a
 * raise-hand toggle, a permissions result handler, or a stream list function that takes a list, a
 * four-argument function and a lazy list scope. The argument must be a Boolean for selectors 0 and
 * 1, a Map for 2, and a LazyListScope for any other value.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel;

public final class LazyListBuilder implements Function1 {
    public final int selector;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        Object obj2 = this.first;
        Object obj3 = this.second;
        switch (i) {
            case 0:
                return KeyboardOverlayPopupKt.onImeVisibilityChanged((Function0) obj2, (MutableState) obj3, ((Boolean) obj).booleanValue());
            case 1:
                return LivestreamScreenKt.onRaiseHandToggled((LivestreamViewModel) obj2, (MutableState) obj3, ((Boolean) obj).booleanValue());
            case 2:
                return PermissionsWallKt.onPermissionsResult((Function1) obj2, (Function1) obj3, (Map) obj);
            default:
                return StreamsLayoutKt.streamItems((List) obj2, (Function4) obj3, (LazyListScope) obj);
        }
    }

    /**
     * The selector is the first parameter here, whereas several sibling classes take it last.
     */
    public LazyListBuilder(int i, Object obj, Object obj2) {
        this.selector = i;
        this.first = obj;
        this.second = obj2;
    }
}
