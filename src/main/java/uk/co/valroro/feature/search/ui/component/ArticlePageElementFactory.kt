/*
 * Builds the search screen's article section: a header row with a "see more" action, and one row
 * per article with a bold name, a publish-date subtitle and a cover image. Each instance is bound
 * to one ColorFamily, whose colours are applied to every text span and to the drawn placeholder.
 * The nested Factory supplies the injected Application and ThemeDrawables. Rows without a
 * subscription plan hand articlePlaceholder to RectSetImage as their drawable builder.
 */
package uk.co.valroro.feature.search.ui.component

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder

import androidx.compose.ui.unit.Density
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.bold
import androidx.core.text.color

import java.time.ZoneId

import javax.inject.Inject

import uk.co.valroro.feature.component.PremiumSetImage
import uk.co.valroro.feature.component.RectSetImage
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.search.ui.key.ArticleKey
import uk.co.valroro.feature.search.ui.key.ArticleLabelKey
import uk.co.valroro.feature.theme.ColorFamily
import android.text.format.DateUtils as AndroidDateUtils
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R
import uk.co.valroro.theme.ThemeDrawables

/**
 * The constructor is private, so instances come only from Factory.create, which pairs the injected
 * dependencies with the caller's ColorFamily.
 */
class ArticlePageElementFactory private constructor(
    private val application: Application,
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily
) {

    /**
     * showCta is passed on uncalled, so this method does not decide whether the action is shown.
     */
    fun createHeaderRow(showCta: () -> Boolean): PageElement {
        val labelText = application.getString(R.string.SearchLabel_article)
        return DoubleLineTextRow(
            pageElementKey = ArticleLabelKey(labelText),
            text = HeaderText(colorFamily, labelText),
            cta = HeaderCta(
                colorFamily,
                application.getString(R.string.SearchLabel_see_more),
                showCta
            )
        )
    }

    /**
     * The date subtitle is null whenever asset.isViewable() is true. The image is a
     * PremiumSetImage when the paywall has a subscription plan, and a RectSetImage with the drawn
     * placeholder otherwise.
     */
    fun createListItem(
        asset: Asset.Article
    ): PageElement =
        GenericRow(
            pageElementKey = ArticleKey(asset),
            subtitle = asset.publishedAt()
                .takeUnless { asset.isViewable() }
                ?.let {
                    SetText.spanned(
                        SpannableStringBuilder().color(colorFamily.textColor()) {
                            // withZoneSameInstant keeps the same instant, so the epoch
                            // milliseconds are unchanged. formatDateTime then shows date and time
                            // in the device's default zone and locale.
                            append(
                                AndroidDateUtils.formatDateTime(
                                    application,
                                    it.withZoneSameInstant(ZoneId.of("UTC")).toInstant()
                                        .toEpochMilli(),
                                    AndroidDateUtils.FORMAT_SHOW_DATE or AndroidDateUtils.FORMAT_SHOW_TIME
                                )
                            )
                        }
                    )
                },
            image = asset.paywall.subscriptionPlan
                ?.let { plan ->
                    PremiumSetImage(
                        themeDrawables,
                        colorFamily,
                        plan.imageUrl,
                        asset.coverImage
                    )
                } ?: RectSetImage(
                asset.coverImage,
                ::articlePlaceholder
            ),
            cta = SetText.spanned(
                SpannableStringBuilder().color(colorFamily.textColor()) {
                    bold {
                        append(asset.name)
                    }
                }
            )
        )

    class Factory @Inject constructor(
        private val application: Application,
        private val themeDrawables: ThemeDrawables
    ) {
        fun create(colorFamily: ColorFamily) =
            ArticlePageElementFactory(application, themeDrawables, colorFamily)
    }

    // Draws a rounded border with a tinted icon centred inside the given bounds.
    private fun articlePlaceholder(rect: Rect): Drawable {
        // The values are dp scaled by display density. At density 3.0 the corner radius is 15 px
        // and the stroke is 3 px. At 2.75 the radius is 13.75 px and the stroke truncates to 2 px.
        val density = Density(application)
        val stroke = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 5 * density.density
            setStroke(
                (1 * density.density).toInt(),
                ColorUtils.setAlphaComponent(colorFamily.textColor(), ThemeDrawables.getLargeSize())
            )
        }
        // The bitmap has the rect's size, so createBitmap throws if the rect's width or height is
        // zero or negative.
        val backingDrawable: Drawable = Bitmap.createBitmap(
            rect.width(),
            rect.height(),
            Bitmap.Config.ARGB_8888
        ).let { bitmap ->
            val canvas = Canvas(bitmap)
            stroke.apply {
                bounds = rect
                draw(canvas)
            }
            val drawable =
                ContextCompat.getDrawable(application, R.drawable.ic_artist_placeholder_vector)
            // If the icon resource cannot be loaded, only the border is drawn into the bitmap.
            drawable?.apply {
                // The icon is centred and takes half the rect's width and half its height. For a
                // 200 by 120 rect at the origin, the bounds are 50, 30, 150, 90, a 100 by 60 box.
                val iconSize = rect.width() / 2
                val topOffset = rect.height() / 2
                // SRC_IN keeps the icon's alpha shape and replaces its colours with the tint
                // colour.
                colorFilter = PorterDuffColorFilter(colorFamily.tintColor(), PorterDuff.Mode.SRC_IN)
                setBounds(
                    rect.centerX() - (iconSize / 2),
                    rect.centerY() - (topOffset / 2),
                    rect.centerX() + (iconSize / 2),
                    rect.centerY() + (topOffset / 2)
                )
                draw(canvas)
            }

            // Passing the application's resources gives the BitmapDrawable the display density.
            BitmapDrawable(application.resources, bitmap)
        }
        return backingDrawable
    }

    /**
     * Names used by the search screen's view model.
     */
    fun header(isViewAllVisible: () -> Boolean): PageElement = createHeaderRow(isViewAllVisible)

    /**
     * header and item only delegate, so changes to the rows belong in createHeaderRow and
     * createListItem.
     */
    fun item(article: Asset.Article): PageElement = createListItem(article)
}
