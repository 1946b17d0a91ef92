/*
 * Records every argument of one of two button composables and calls it later when invoked with a
 * Composer and an int. arg 0 goes to an outlined button with a String label, and arg 1 goes to a
 * button whose content is a three-argument function. The two constructors fill the same fields
 * except content, which is typed Object because it holds the String in one case and the Function3
 * in the other. The private invoke reads the fields back and passes them, followed by the Composer
 * and the int, to the target.
 */
package uk.co.valroro.compose.molecule;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonLambda implements Function2 {
  /**
   * Its runtime type follows arg: a String when arg is 0 and a Function3 otherwise. The private
   * invoke casts on that basis.
   */
  public final Object content;
  public final int flags;
  public final int defaults;
  public final int arg;
  public final ButtonElevation elevation;
  public final BorderStroke border;
  public final ButtonColors colors;
  public final boolean enabled;
  public final Function0 onClick;
  public final Modifier modifier;
  public final MutableInteractionSource interactionSource;

  /**
   * Here the String label is the second parameter, whereas the other constructor takes its
   * Function3 after interactionSource; both end up in content.
   */
  public ButtonLambda(Function0 function0,
      String content,
      Modifier modifier,
      boolean enabled,
      ButtonColors colors,
      ButtonElevation buttonElevation,
      BorderStroke border,
      MutableInteractionSource interactionSource,
      int flags,
      int defaults) {
    this.arg = 0;
    this.onClick = function0;
    this.content = content;
    this.modifier = modifier;
    this.enabled = enabled;
    this.colors = colors;
    this.elevation = buttonElevation;
    this.border = border;
    this.interactionSource = interactionSource;
    this.flags = flags;
    this.defaults = defaults;
  }

  /**
   * Fixes arg to 1, so any instance built here reaches buttonWithContentEntry.
   */
  public ButtonLambda(Function0 function0,
      Modifier modifier,
      boolean enabled,
      ButtonColors colors,
      ButtonElevation buttonElevation,
      BorderStroke border,
      MutableInteractionSource interactionSource,
      Function3 function3,
      int flags,
      int defaults) {
    this.arg = 1;
    this.onClick = function0;
    this.modifier = modifier;
    this.enabled = enabled;
    this.colors = colors;
    this.elevation = buttonElevation;
    this.border = border;
    this.interactionSource = interactionSource;
    this.content = function3;
    this.flags = flags;
    this.defaults = defaults;
  }


  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.arg) {
      case 0:
        return invoke((Composer) obj, ((Number) obj2).intValue());
      default:
        return invoke((Composer) obj, ((Number) obj2).intValue());
    }
  }

  /**
   * Both branches pass flags and defaults unchanged, ahead of the Composer and the int. These last
   * two are the values supplied to this invocation, not stored ones.
   */
  private final Object invoke(Composer composer, int i) {
    switch (this.arg) {
      case 0: {
        Function0 function0 = this.onClick;
        String string = (String) this.content;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        ButtonColors colors = this.colors;
        ButtonElevation elevation = this.elevation;
        BorderStroke border = this.border;
        MutableInteractionSource interactionSource = this.interactionSource;
        int flags = this.flags;
        int defaults = this.defaults;
        return ButtonsKt.outlinedButtonEntry(function0, string, modifier,
            enabled, colors, elevation,
            border, interactionSource, flags,
            defaults, composer, i);
      }
      default: {
        Function0 entry = this.onClick;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        ButtonColors colors = this.colors;
        ButtonElevation elevation = this.elevation;
        BorderStroke border = this.border;
        MutableInteractionSource interactionSource = this.interactionSource;
        Function3 function3 = (Function3) this.content;
        int flags = this.flags;
        int defaults = this.defaults;

        return ButtonsKt.buttonWithContentEntry(entry, modifier, enabled, colors,
            elevation, border,
            interactionSource, function3,
            flags, defaults, composer, i);

      }
    }
  }

}
