package uk.co.valroro.lib.design.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The place under the app bar where in-app banners are attached.
 */
class AppBarBannerAnchorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
