/*
 * Picks how a folder's image is drawn once, at construction, from its premium status, then
 * forwards every setImage call to that choice. Paid folders get a premium image built from the
 * folder image. Free folders get a rectangular image whose placeholder is the colour family's
 * filled shape, whatever size rectangle is asked for.
 */
package uk.co.valroro.feature.component.folder

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView
import uk.co.valroro.feature.component.PremiumSetImage
import uk.co.valroro.feature.component.RectSetImage
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.paywall.domain.PremiumStatus
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.theme.ThemeDrawables

class FolderSetImage(
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily,
    folder: Folder
) : SetImage {

    private val image: SetImage = when (val premiumStatus = folder.premiumStatus) {
        is PremiumStatus.InAppPurchase -> {
            PremiumSetImage(themeDrawables, colorFamily, null, folder.image)
        }
        is PremiumStatus.Subscription -> {
            // Only the first plan's image URL is used. With no plans it is null, the same as the
            // in-app purchase case.
            PremiumSetImage(themeDrawables, colorFamily, premiumStatus.plans.firstOrNull()?.imageUrl, folder.image)
        }
        PremiumStatus.Free -> {
            RectSetImage(folder.image, ::buildPlaceholderDrawable)
        }
    }

    override fun setImage(imageView: ImageView) = image.setImage(imageView)

    private fun buildPlaceholderDrawable(rect: Rect): Drawable {
        return themeDrawables.familyFor(colorFamily).buildFilledShape()
    }
}
