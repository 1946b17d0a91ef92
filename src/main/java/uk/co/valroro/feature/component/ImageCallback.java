/*
 * Wraps an Image as a Kotlin one-argument function, so image work elsewhere can run with the image
 * bound ahead of time and the varying value supplied later. The kind chooses the target.
 */
package uk.co.valroro.feature.component;

import android.view.View;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.data.ArchiveItemDownloader;
import uk.co.valroro.feature.image.domain.Image;
import uk.co.valroro.feature.image.ui.ImageLoader;
import uk.co.valroro.lib.design.badge.BadgeView;

public final class ImageCallback implements Function1 {
    public final int kind;
    public final Image image;

    public ImageCallback(Image image, int i) {
        this.kind = i;
        this.image = image;
    }

    @Override
    public final Object invoke(Object obj) {
        Image image = this.image;
        Object value = obj;
        // The argument type depends on kind: 0 takes a View, 1 an Object array, 2 a Throwable and
        // any other kind an ImageLoader.Spec. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return RectSetImage.versionFor(image, (View) value);
            case 1:
                return ArchiveItemDownloader.combineImages(image, (Object[]) value);
            case 2:
                return ArchiveItemDownloader.onImageDownloadError(image, (Throwable) value);
            default:
                return BadgeView.applySpec(image, (ImageLoader.Spec) value);
        }
    }
}
