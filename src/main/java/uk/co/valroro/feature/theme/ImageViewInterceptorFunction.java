/*
 * Adapts ImageViewInterceptorKt.onAttributesRead to an untyped Function3. The arguments must be an
 * ImageView, an AttributeSet and an Integer, or the casts throw ClassCastException.
 */
package uk.co.valroro.feature.theme;

import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.jvm.functions.Function3;

public final class ImageViewInterceptorFunction implements Function3 {
  public ImageViewInterceptorFunction() {
    super();
  }

  @Override
  public final Object invoke(Object oo, Object oo1, Object oo2) {
    return ImageViewInterceptorKt.onAttributesRead((ImageView) oo, (AttributeSet) oo1, (Integer) oo2);
  }
}
