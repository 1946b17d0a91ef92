package uk.co.valroro.feature.theme

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RestrictTo
import androidx.core.content.ContextCompat
import uk.co.valroro.feature.theme.color.R

/**
 * Enumeration of available theming colors.
 *
 * Each color can be overridden at runtime through [ColorScheme]; otherwise the default
 * color resource is used.
 *
 * @param actualName key of the color in [ColorScheme.instance]
 * @param attrRes [AttrRes] identifying the color
 * @param colorRes [ColorRes] of the default color
 */
@Suppress("unused")
enum class ThemeColor(
    val actualName: String,
    @AttrRes val attrRes: Int,
    @ColorRes val colorRes: Int
) {
    /**
     * actualName is the key in ColorScheme.instance.colors, so renaming it orphans stored
     * overrides. colorInt uses colorRes only while that key is absent. For example, 0x0A112233
     * becomes "a112233" from toHexString and "#0a112233" after padding.
     */
    POST_BACKGROUND(
        actualName = "postBackground",
        attrRes = R.attr.postBackground,
        colorRes = R.color.postBackground
    ),
    POST_DETAIL(
        actualName = "postDetail",
        attrRes = R.attr.postDetail,
        colorRes = R.color.postDetail
    ),
    POST_TEXT(
        actualName = "postText",
        attrRes = R.attr.postText,
        colorRes = R.color.postText
    ),
    POST_TINT(
        actualName = "postTint",
        attrRes = R.attr.postTint,
        colorRes = R.color.postTint
    ),
    TOP_BAR_BACKGROUND(
        actualName = "topBarBackground",
        attrRes = R.attr.topBarBackground,
        colorRes = R.color.topBarBackground
    ),
    TOP_BAR_TEXT(
        actualName = "topBarText",
        attrRes = R.attr.topBarText,
        colorRes = R.color.topBarText
    ),
    TOP_BAR_TINT(
        actualName = "topBarTint",
        attrRes = R.attr.topBarTint,
        colorRes = R.color.topBarTint
    ),
    WALL_BACKGROUND(
        actualName = "wallBackground",
        attrRes = R.attr.wallBackground,
        colorRes = R.color.wallBackground
    ),
    WALL_DETAIL(
        actualName = "wallDetail",
        attrRes = R.attr.wallDetail,
        colorRes = R.color.wallDetail
    ),
    WALL_TEXT(
        actualName = "wallText",
        attrRes = R.attr.wallText,
        colorRes = R.color.wallText
    ),
    WALL_TINT(
        actualName = "wallTint",
        attrRes = R.attr.wallTint,
        colorRes = R.color.wallTint
    );

    // Pad to eight digits so colors with a small alpha stay valid for Color.parseColor
    private fun fromResources(context: Context) = "#" + Integer.toHexString(
        ContextCompat.getColor(
            context,
            colorRes
        )
    ).padStart(8, '0')

    /**
     * Returns [ColorInt] value of the field by either override or color resource
     *
     * @param context [Context] for resolving the resource
     */
    @ColorInt
    fun colorInt(context: Context) = Color.parseColor(
        ColorScheme.instance.colors[actualName] ?: fromResources(
            context
        )
    )

    /**
     * Override the color value for this enum variant
     *
     * @param colorHex overriding color as a hex string accepted by [Color.parseColor]
     */
    @RestrictTo
    fun override(colorHex: String) {
        // The string is stored unchecked, so a value Color.parseColor rejects throws
        // IllegalArgumentException only later, inside colorInt. All callers share
        // ColorScheme.instance, so every later colorInt call for this entry sees the change.
        ColorScheme.instance.colors[actualName] = colorHex
    }
}
