/*
 * Builds the search screen's group page elements: a header row with a "see more" action, and one
 * row per group. A group row shows a bold name, a membership subtitle, a remote image with a
 * themed placeholder, and a badge avatar. The nested Factory injects Application and
 * ThemeDrawables, and create binds a ColorFamily. themeFamily is resolved once from those at
 * construction. Each row draws its badge bitmap once and captures it in setBadge. The subtitle's
 * drawable and text are recomputed every time setTextTo runs.
 */
package uk.co.valroro.feature.search.ui.component

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import javax.inject.Inject
import kotlin.math.roundToInt
import timber.log.Timber
import uk.co.valroro.feature.component.RectSetImage
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.MembershipType
import uk.co.valroro.feature.image.domain.ImageVersion
import uk.co.valroro.feature.search.ui.key.GroupKey
import uk.co.valroro.feature.search.ui.key.GroupLabelKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.ImageDimension
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R
import uk.co.valroro.theme.ThemeDrawables

class GroupPageElementFactory constructor(
    private val application: Application,
    themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily
) {

    /**
     * Resolved once per factory from the injected drawables and the color family; it supplies the
     * placeholder shape for every row.
     */
    private val themeFamily = themeDrawables.familyFor(colorFamily)

    private companion object {
        // The badge icon takes half the avatar's width and height: for a 24dp avatar that is 72
        // pixels at density 3, the icon is 36 by 36.
        private const val ICON_WIDTH_RATIO = 0.5f
        private const val ICON_HEIGHT_RATIO = 0.5f
    }

    class Factory
    @Inject constructor(
        private val application: Application,
        private val themeDrawables: ThemeDrawables
    ) {

        fun create(colorFamily: ColorFamily) =
            GroupPageElementFactory(
                application = application,
                colorFamily = colorFamily,
                themeDrawables = themeDrawables
            )
    }

    /**
     * The resolved title also keys the row, so headers with different titleRes values get
     * different keys.
     */
    fun createGroupLabelRow(
        @StringRes titleRes: Int = R.string.groups,
        showCta: () -> Boolean
    ): PageElement {
        val groupsText = application.getString(titleRes)
        return DoubleLineTextRow(
            pageElementKey = GroupLabelKey(
                groupsText = groupsText
            ),
            text = HeaderText(
                colorFamily = colorFamily,
                text = groupsText
            ),
            cta = HeaderCta(
                colorFamily = colorFamily,
                text = application.getString(R.string.see_more),
                showCta = showCta
            )
        )
    }

    /**
     * PUBLIC and PRIVATE map to icons; any other membership type yields null, so no start drawable
     * is shown. SRC_IN recolors the icon's opaque pixels with the detail color.
     */
    private fun getMembershipDrawable(group: Group): Drawable? {
        return when (group.membershipType) {
            MembershipType.PUBLIC -> R.drawable.ic_state_public
            MembershipType.PRIVATE -> R.drawable.ic_private
            else -> null
        }?.let { drawableResId ->
            ContextCompat.getDrawable(application, drawableResId)
        }?.apply {
            colorFilter = PorterDuffColorFilter(colorFamily.detailColor(), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Uses the same mapping as getMembershipDrawable, so a label exists exactly when an icon does.
     */
    private fun getMembershipLabel(group: Group): CharSequence? {
        return when (group.membershipType) {
            MembershipType.PUBLIC -> application.getString(R.string.membership_public_label)
            MembershipType.PRIVATE -> application.getString(R.string.membership_private_label)
            else -> null
        }
    }

    /**
     * For example, a PRIVATE group with 3 members gives the private label, " • ", then the plural
     * count, all in the detail color; with no label only the count remains.
     */
    private fun getMembershipSubtitle(group: Group): CharSequence {
        val membershipLabel = getMembershipLabel(group)

        // memberCount is passed twice: once to pick the plural form and once to fill the format
        // argument.
        val membersCount = application.resources.getQuantityString(
            R.plurals.members_count,
            group.memberCount,
            group.memberCount
        )

        return SpannableStringBuilder().color(colorFamily.detailColor()) {
            if (membershipLabel.isNullOrBlank()) {
                append(membersCount)
            } else {
                append(membershipLabel).append(" • ").append(membersCount)
            }
        }
    }

    /**
     * The default avatar is drawn once per row here and then reused by every setBadge call for
     * that row.
     */
    fun createGroupRow(group: Group): PageElement {
        val placeholder = createDefaultAvatar()

        return GenericRow(
            pageElementKey = GroupKey(group),
            cta = SetText.of(
                SpannableStringBuilder().bold {
                    color(colorFamily.textColor()) {
                        append(group.name)
                    }
                }
            ),
            subtitle = object : SetText {
                override suspend fun setTextTo(view: TextView) {
                    // Density comes from the application on each bind, and the 4dp gap sits
                    // between the icon and the text.
                    view.compoundDrawablePadding = with(Density(application)) { 4.dp.roundToPx() }
                    // The intrinsic-bounds variant sizes the drawable itself; the relative variant
                    // puts it on the start side, which follows layout direction.
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        getMembershipDrawable(group),
                        null,
                        null,
                        null
                    )
                    view.text = getMembershipSubtitle(group)
                }
            },
            image = RectSetImage(
                imageVersionProvider = { view ->
                    resolveImageVersion(
                        group,
                        view
                    )
                },
                placeholder = { resolvePlaceholder(it) }
            ),
            setBadge = { imageView -> setAvatarImage(group, placeholder, imageView) },
            imageDimension = ImageDimension.GROUP
        )
    }

    /**
     * Draws a 24dp circle filled with the tint color, then the account icon in the background
     * color on top. At density 2 that is a 48 by 48 bitmap with the icon at (12,12,36,36).
     */
    private fun createDefaultAvatar(): Bitmap {
        val density = Density(application)

        val bitmapWidth = with(density) { 24.dp.roundToPx() }
        val bitmapHeight = with(density) { 24.dp.roundToPx() }

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)

        val resultBounding = Rect(0, 0, bitmapWidth, bitmapHeight)

        val canvas = Canvas(bitmap)

        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ColorStateList.valueOf(colorFamily.tintColor()))
        }

        // setSize only sets the intrinsic size; the bounds assigned next decide where the oval is
        // drawn on the canvas.
        backgroundDrawable.setSize(bitmapWidth, bitmapHeight)
        backgroundDrawable.bounds = resultBounding
        backgroundDrawable.draw(canvas)

        val icon = ContextCompat.getDrawable(application, R.drawable.ic_account)

        // If the icon can't be loaded, the avatar is just the filled circle.
        if (icon != null) {
            icon.colorFilter = PorterDuffColorFilter(
                colorFamily.backgroundColor(),
                PorterDuff.Mode.SRC_IN
            )

            icon.bounds = computeBadgeBounds(bitmapWidth, bitmapHeight, resultBounding)

            icon.draw(canvas)
        }

        return bitmap
    }

    /**
     * The default version wins; the size-based lookup runs only when there is none. The result is
     * null when the group has no image.
     */
    private fun resolveImageVersion(group: Group, view: View): ImageVersion? {
        return group.image?.defaultVersion ?: group.image?.versionFor(view.width, view.height.toFloat())
    }

    /**
     * Every placeholder is a new filled shape from the theme family.
     */
    private fun resolvePlaceholder(rect: Rect): Drawable {
        return themeFamily.buildFilledShape()
    }

    /**
     * A member gets the bitmap and a visible view. A non-member gets a null bitmap and GONE, so
     * the badge takes no layout space.
     */
    private fun setAvatarImage(
        group: Group,
        bitmap: Bitmap,
        imageView: ImageView
    ) {
        Timber.Forest.d("name=${group.name} membershipType=${group.membershipType} membershipStatus=${group.membershipStatus}")

        imageView.setImageBitmap(if (group.isMember) bitmap else null)
        imageView.visibility = if (group.isMember) View.VISIBLE else View.GONE
    }

    /**
     * For a 48 by 48 bitmap with bounding (0,0,48,48): the icon is 24 by 24, left is 24+0-12=12
     * and top is 24-12=12, giving (12,12,36,36).
     */
    private fun computeBadgeBounds(
        bitmapWidth: Int, bitmapHeight: Int, dessignBounding: Rect
    ): Rect {
        val iconWidth = bitmapWidth * ICON_WIDTH_RATIO
        val iconHeight = bitmapHeight * ICON_HEIGHT_RATIO

        // Center uses whole-pixel halves of the bounding box
        val left = dessignBounding.width() / 2 + dessignBounding.left - iconWidth / 2
        val top = dessignBounding.width() / 2 - iconHeight / 2

        return Rect(
            left.roundToInt(),
            top.roundToInt(),
            (iconWidth + left).roundToInt(),
            (iconHeight + top).roundToInt()
        )
    }

    /**
     * Names used by the search screen's view model.
     */
    fun header(@StringRes title: Int = R.string.groups, isViewAllVisible: () -> Boolean): PageElement =
        createGroupLabelRow(title, isViewAllVisible)

    fun item(group: Group): PageElement = createGroupRow(group)
}
