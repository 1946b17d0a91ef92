/*
 * Packages a colour family, a content function and two ints so that a Compose caller can later run
 * one of two theme functions with a Composer and an int. The kind set at construction picks the
 * target: 0 goes to appThemeRecompose, and any other value goes to appThemeSurfaceRecompose.
 */
package uk.co.valroro.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.theme.ColorFamily;

public final class AppThemeLambda implements Function2 {
  public final int kind;
  public final ColorFamily colorFamily;
  public final Function2 content;
  public final int flags;
  public final int defaults;

  /**
   * The last argument becomes kind, while i and i2 go to flags and defaults. All three are ints,
   * so swapping them compiles but changes which theme function runs.
   */
  public AppThemeLambda(ColorFamily colorFamily,
      Function2 function2,
      int i,
      int i2,
      int i3) {
    this.kind = i3;
    this.colorFamily = colorFamily;
    this.content = function2;
    this.flags = i;
    this.defaults = i2;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (kind) {
    case 0:
      return invoke((Composer) obj, ((Number) obj2).intValue());
    default:
      return invoke((Composer) obj, ((Number) obj2).intValue());
    }
  }

  private final Object invoke(Composer composer, int i) {
    switch (kind) {
    case 0:{
      ColorFamily colorFamily = this.colorFamily;
      Function2 content = this.content;
      return AppThemeKt.appThemeRecompose(colorFamily, content, flags,
          defaults, composer, i);
    }
    default:{
      ColorFamily colorFamily = this.colorFamily;
      Function2 content = this.content;
      return AppThemeKt.appThemeSurfaceRecompose(colorFamily, content, flags,
          defaults, composer, i);
    }
    }
  }
}
