/*
 * Adapts a five-argument image-load callback to one of two targets chosen by variant. Variant 0
 * goes to the music player presenter with its two captured weak references, and any other value
 * goes to a media widget update with its widget and media data. Both targets receive p1 and p2,
 * then p3 cast to Target, p4 cast to DataSource and p5 unboxed to a boolean.
 */
package uk.co.valroro.feature.folder.ui.player;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function5;

import uk.co.valroro.feature.post.ui.widgets.media.MediaData;
import uk.co.valroro.feature.post.ui.widgets.media.MediaWidget;

public final class MediaLoadCallback implements Function5 {
  public final int variant;

  public final Object first;

  public final Object second;

  public MediaLoadCallback(int variant, Object first, Object second) {
    this.variant = variant;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
    switch(this.variant) {
      // p5 is unboxed here, so a null fifth argument throws NullPointerException before the
      // presenter is reached.
      case 0: return MusicPlayerPresenter.handleImageLoad$lambda$8((WeakReference) first, (WeakReference) second, (Drawable) p1, p2, (Target) p3, (DataSource) p4, ((Boolean) p5).booleanValue());

      default: return MediaWidget.updateTexture$lambda$1$lambda$0((MediaWidget) first, (MediaData) second, p1, p2, (Target) p3, (DataSource) p4, ((Boolean) p5).booleanValue());
    }
  }
}
