/*
 * Zero-argument supplier whose kind, fixed at construction, picks one of fourteen default values
 * or objects from helper classes. Each invoke calls the chosen helper afresh.
 */
package uk.co.valroro.feature.theme;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.image.ImageExtensionsKt;
import uk.co.valroro.lib.androidx.lifecycle.LiveDataExtKt;
import uk.co.valroro.lib.design.appbar.SearchToolbar;
import uk.co.valroro.lib.network.OkHttpClientFactoryBase;
import uk.co.valroro.lib.pagination.PagingDataDispatchers;

public final class ThemeDefaultsSupplier implements Function0 {
  /**
   * Selects the branch in invoke; nothing keeps it within 0 to 13.
   */
  public final int kind;

  public ThemeDefaultsSupplier(int kindVal) {
    super();
    kind = kindVal;
  }

  @Override
  public final Object invoke() {
    // Cases 0 to 12 are explicit; 13, any larger value and any negative kind all return the main
    // dispatcher.
    switch(kind) {
      case 0:
        return CircleProgressBarCompat.getColorField();
      case 1:
        return CircleProgressBarCompat.getPaintField();
      case 2:
        return CircleProgressBarCompat.getDrawableField();
      case 3:
        return NestedScrollViewCompat.getEdgeGlowTopField();
      case 4:
        return NestedScrollViewCompat.getEdgeGlowBottomField();
      case 5:
        return ScrollViewCompat.getEdgeGlowBottomField();
      case 6:
        return ScrollViewCompat.getEdgeGlowTopField();
      case 7:
        return ImageExtensionsKt.emptyUnitTwo();
      case 8:
        return ImageExtensionsKt.emptyUnitOne();
      case 9:
        return LiveDataExtKt.unitValue();
      case 10:
        return SearchToolbar.createDefault();
      case 11:
        return OkHttpClientFactoryBase.createDefault();
      case 12:
        return PagingDataDispatchers.getDefaultDispatcher();
      default:
        return PagingDataDispatchers.getMainDispatcher();
    }
  }
}
