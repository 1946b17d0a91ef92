/*
 * Stores one object and two ints, and when invoked with a Composer and an int it calls one of four
 * composable functions picked by kind. Kind 0 calls a colour-family window-bar function, 1 and 2
 * call welcome-image functions, and any other value calls the chat scroll function. The shared
 * value field holds a different type for each kind and is cast on every call, so a mismatched kind
 * and value throws ClassCastException.
 */
package uk.co.valroro.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.account.ui.welcome.WelcomeImageFragmentKt;
import uk.co.valroro.feature.livestream.ui.compose.ChatKt;
import uk.co.valroro.feature.theme.ColorFamily;

public final class ThemeWelcomeLambda implements Function2 {
  public final int kind;
  public final int flags;
  public final Object value;
  public final int defaults;

  /**
   * Fixes kind to 3, so an instance built here always takes the default branch, which casts value
   * back to LazyListState.
   */
  public ThemeWelcomeLambda(int i, LazyListState listState, int i2) {
    this.kind = 3;
    this.flags = i;
    this.value = listState;
    this.defaults = i2;
  }


  /**
   * The caller's i3 picks kind, and value must match it; for example, kind 2 needs a Modifier.
   */
  public ThemeWelcomeLambda(Object obj, int i, int i2, int i3) {
    this.kind = i3;
    this.value = obj;
    this.flags = i;
    this.defaults = i2;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (kind) {
    case 0:
      Composer composer = (Composer) obj;
      int num = ((Number) obj2).intValue();
      ColorFamily colorFamily = (ColorFamily) this.value;
      return AppThemeKt.familyWindowBarsRecompose(colorFamily,
          flags, defaults, composer, num);
    case 1:
      return WelcomeImageFragmentKt.updateWelcomeImageScreen((Function0) value, flags,
          defaults, (Composer) obj, ((Number) obj2).intValue());
    case 2:
      Composer composer1 = (Composer) obj;
      int num1 = ((Number) obj2).intValue();
      Modifier modifier = (Modifier) value;
      return WelcomeImageFragmentKt.updateWelcomeImage(modifier, flags,
          defaults, composer1, num1);
    default:
      composer1 = (Composer) obj;
      num1 = ((Number) obj2).intValue();
      LazyListState listState = (LazyListState) this.value;
      return ChatKt.scrollOnNewItemAppearanceScope(flags, listState, defaults, composer1, num1);
    }
  }

}
