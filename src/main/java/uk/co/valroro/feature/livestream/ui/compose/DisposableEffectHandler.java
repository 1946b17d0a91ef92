/*
 * Captures three objects and, when called with a DisposableEffectScope, hands them and the scope
 * to either the keyboard observer or the permission observer. The scope is cast before the switch,
 * so an argument that is not a scope fails under either selector.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import android.view.View;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class DisposableEffectHandler implements Function1 {
    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        Object obj2 = this.first;
        Object obj3 = this.second;
        Object obj4 = this.third;
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        switch (i) {
            case 0:
                return KeyboardOverlayPopupKt.observeKeyboard((View) obj2, (Function1) obj3, (MutableState) obj4, disposableEffectScope);
            default:
                return PermissionsWallKt.observePermission((LifecycleOwner) obj2, (String) obj3, (PermissionState) obj4, disposableEffectScope);
        }
    }

    /**
     * The selector is the last parameter. first, second and third map in order to the view or
     * lifecycle owner, the function or permission string, and the mutable state or permission
     * state.
     */
    public DisposableEffectHandler(Object obj, Object obj2, Object obj3, int i) {
        this.selector = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
