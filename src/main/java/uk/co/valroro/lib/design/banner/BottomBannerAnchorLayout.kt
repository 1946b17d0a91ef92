package uk.co.valroro.lib.design.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The place at the bottom of a screen where in-app banners are attached.
 */
class BottomBannerAnchorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
