/*
 * Builds the search screen's event section: a label row with a "see more" action, and one row per
 * event showing a bold name, a subtitle and an image loaded with Glide. The image request waits
 * until the ImageView has a measured size, so the crop asked for matches the view. One
 * bordered-icon placeholder is built when the instance is created. It is reused as both the
 * loading and the error image for every row.
 */
package uk.co.valroro.feature.search.ui.component

import android.app.Application
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.bold
import androidx.core.text.color

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import javax.inject.Inject

import kotlin.math.roundToInt

import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.search.ui.key.EventKey
import uk.co.valroro.feature.search.ui.key.EventLabelKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.ImageDimension
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ViewExt
import uk.co.valroro.theme.ThemeDrawables

class EventPageElementFactory(
    private val application: Application,
    private val colorFamily: ColorFamily
) {
    /**
     * Only the colour family varies per instance; the Application comes from injection.
     */
    class Factory @Inject constructor(private val application: Application) {
        fun create(colorFamily: ColorFamily) = EventPageElementFactory(application, colorFamily)
    }

    /**
     * This initialiser reads application and colorFamily, which are set earlier by the
     * constructor. The resulting Drawable object is shared by every row's Glide request.
     */
    private val placeholder: Drawable =
        createPlaceholder(ImageDimension.RECT.width)

    /**
     * width is in dp, and all the insets come from it alone, so the icon is sized for a square of
     * that width.
     */
    private fun createPlaceholder(width: Int): Drawable {
        val density = Density(application)
        val iconDimension: Int =
            with(density) { width.dp.roundToPx() }
        // The icon takes 40% of the square.
        val iconSize = iconDimension.times(0.4f).roundToInt()
        val icon = ContextCompat.getDrawable(application, R.drawable.ic_event_placeholder_vector)
            ?.apply {
                setTint(colorFamily.tintColor())
            }
        val stroke = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 5 * density.density
            setStroke(
                (1 * density.density).toInt(),
                ColorUtils.setAlphaComponent(colorFamily.textColor(), ThemeDrawables.getLargeSize())
            )
        }
        // Layer 0 is the border and layer 1 is the icon. The indices passed to setLayerInset below
        // depend on this order.
        val backingDrawable =
            LayerDrawable(arrayOf(stroke, icon))
        // For a 64 dp width at density 2.0: the square is 128 px, the icon is 51 px (51.2
        // rounded), and the inset is (128 - 51) / 2 = 38 px on each side.
        val insetSize = iconDimension.minus(iconSize).div(2)
        backingDrawable.apply {
            // Background size
            setLayerInset(0, 0, 0, 0, 0)
            // Icon size
            setLayerInset(
                1,
                insetSize,
                insetSize,
                insetSize,
                insetSize
            )
        }
        return backingDrawable
    }

    /**
     * labelRes defaults to the upcoming-events string, and header relies on that default.
     */
    fun createLabelRow(
        @StringRes labelRes: Int = R.string.SearchLabel_upcoming_events,
        showCta: () -> Boolean
    ): PageElement {
        val labelText = application.getString(labelRes)
        return DoubleLineTextRow(
            pageElementKey = EventLabelKey(labelText),
            text = HeaderText(colorFamily, labelText),
            cta = HeaderCta(
                colorFamily,
                application.getString(R.string.SearchLabel_see_more),
                showCta
            )
        )
    }

    fun createListItem(event: Event): PageElement =
        GenericRow(
            pageElementKey = EventKey(event),
            cta = SetText.spanned(
                SpannableStringBuilder().bold {
                    color(colorFamily.textColor()) {
                        append(event.name)
                    }
                }
            ),
            subtitle = SetText.spanned(
                SpannableStringBuilder().color(colorFamily.detailColor()) {
                    append(event.subtitle())
                }
            ),
            image = SetImage { imageView ->
                // Waits for a layout pass when the view has not been measured yet.
                ViewExt.doOnMeasured(imageView) { view ->
                    val height = view.height
                    val width = view.width

                    // With no images, url is null. Glide then shows the error drawable, which here
                    // is the same placeholder.
                    val url =
                        event.images.firstOrNull()?.getCroppedImageVersion(width, height)?.absUrl

                    // CenterCrop runs before RoundedCorners, so the corners are rounded on the
                    // cropped image that fills the view. In the other order, cropping could cut
                    // the rounding away.
                    val transformations = arrayListOf<BitmapTransformation>(CenterCrop())
                    // The 5 dp radius is converted using the ImageView's own context density.
                    transformations.add(RoundedCorners(with(Density(imageView.context)) { 5.dp.roundToPx() }))

                    // The placeholder serves as both the loading and the error image, so a missing
                    // or failed URL still shows the bordered icon.
                    Glide.with(imageView.context)
                        .load(url)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(MultiTransformation(transformations))
                        .into(imageView)
                }
            },
            imageDimension = ImageDimension.RECT
        )

    /**
     * Names used by the search screen's view model.
     */
    fun header(isViewAllVisible: () -> Boolean): PageElement = createLabelRow(showCta = isViewAllVisible)

    /**
     * header and item only delegate to createLabelRow and createListItem.
     */
    fun item(event: Event): PageElement = createListItem(event)
}
