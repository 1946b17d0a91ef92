/*
 * Builds themed Android drawables from the colours of a ColorFamily. ThemeDrawables holds one
 * lazily created Family per colour family, which is built on first access and then reused for that
 * instance. Each Family build method returns a new drawable on every call. These methods turn dp
 * sizes into pixels with the context's density and derive translucent colours from the shared
 * alpha values in the companion. Placeholders offers a filled shape that needs only a ColorFamily
 * and a radius in pixels, with no context.
 */
package uk.co.valroro.theme

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import javax.inject.Inject
import kotlin.math.roundToInt
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.color.withAlpha
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ContextExt.tintedDrawable

class ThemeDrawables(private val context: Context) {
  @Inject
  constructor(application: Application) : this(application as Context)

  /**
   * Initialised on the first read of getPostFamily or postFamily and then reused for this
   * instance; lazy's default mode synchronises that first creation.
   */
  private val postFamilyLazy: Lazy<Family> = lazy { createPostFamily() }

  private val wallFamilyLazy: Lazy<Family> = lazy { createWallFamily() }

  private val topBarFamilyLazy: Lazy<Family> = lazy { createTopBarFamily() }

  fun getPostFamily(): Family = postFamilyLazy.value

  /**
   * The JvmName renames the getter, because its default JVM name would clash with getPostFamily().
   */
  val postFamily: Family @JvmName("postFamilyValue") get() = postFamilyLazy.value

  fun getTopBarFamily(): Family = topBarFamilyLazy.value

  fun getWallFamily(): Family = wallFamilyLazy.value

  fun familyFor(family: ColorFamily): Family =
    when (family) {
      is ColorFamily.Post -> getPostFamily()
      is ColorFamily.Wall -> getWallFamily()
      is ColorFamily.TopBar -> getTopBarFamily()
    }

  companion object {
    // Alpha components: 40% and 15% of 255.
    private val LARGE_SIZE: Int = (255 * 0.4).roundToInt()
    private val SMALL_SIZE: Int = (255 * 0.15).roundToInt()

    const val CORNER_RADIUS_DP = 5
    const val DEFAULT_STROKE_WIDTH = 1

    private fun ThemeDrawables.createPostFamily(): Family =
      Family(context, ColorFamily.Post.resolve(context))

    private fun ThemeDrawables.createTopBarFamily(): Family =
      Family(context, ColorFamily.TopBar.resolve(context))

    private fun ThemeDrawables.createWallFamily(): Family =
      Family(context, ColorFamily.Wall.resolve(context))

    /**
     * Builds a new ThemeDrawables on each call, so families made this way are not shared between
     * calls.
     */
    fun ColorFamily.forFamily(context: Context): Family = ThemeDrawables(context).familyFor(this)

    fun getLargeSize(): Int = LARGE_SIZE

    fun getSmallSize(): Int = SMALL_SIZE

    /** Drawables that need only the colours of [colorFamily], no context. */
    fun of(colorFamily: ColorFamily): Placeholders = Placeholders(colorFamily)
  }

  class Placeholders(private val colorFamily: ColorFamily) {
    /** The filled shape of [Family.buildFilledShape], with [cornerRadius] in px. */
    fun placeholder(cornerRadius: Int): Drawable =
      GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius.toFloat()
        // Uses the same alpha of 38 as buildFilledShape, so the two shapes have the same colour
        // when their radii match.
        setColor(ColorUtils.setAlphaComponent(colorFamily.detailColor(), getSmallSize()))
      }
  }

  class Family(private val context: Context, private val colorFamily: ColorFamily) {
    fun buildLayeredBackground(): Drawable {
      val density = Density(context)
      val backgroundDrawable = context.tintedDrawable(
        R.drawable.tinted_background,
        colorFamily.detailColor(),
      )
      val contentDrawable = context.tintedDrawable(
        R.drawable.tinted_foreground,
        colorFamily.backgroundColor(),
      )

      // Rounded to whole pixels, for example 18 px at density 3.
      val inset = with(density) { 6.dp.roundToPx() }
      // Layer 0 fills the whole bounds. Layer 1 is inset on every side by 6dp, so
      // the tinted background shows as a frame around the foreground.
      return LayerDrawable(arrayOf<Drawable>(backgroundDrawable, contentDrawable)).apply {
        setLayerInset(0, 0, 0, 0, 0)
        setLayerInset(1, inset, inset, inset, inset)
      }
    }

    fun buildStateDrawable(): Drawable {
      val density = Density(context)
      val defaultDrawable = context.tintedDrawable(
        R.drawable.state_background,
        colorFamily.detailColor(),
      )
      val contentDrawable = context.tintedDrawable(
        R.drawable.state_highlight,
        colorFamily.tintColor(),
      )
      val pressedDrawable = context.tintedDrawable(
        R.drawable.state_background,
        colorFamily.detailColor().withAlpha(0.3f),
      )
      // A StateListDrawable uses the first state set that matches. A view that is both pressed and
      // selected therefore shows pressedDrawable, and the empty set matches any state, so it must
      // stay last as the fallback.
      return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        addState(intArrayOf(android.R.attr.state_selected), contentDrawable)
        addState(intArrayOf(), defaultDrawable)
      }
    }

    fun buildBorderedDrawable(): Drawable =
      GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(colorFamily.backgroundColor())
        // 0xFFBBBBBB
        setStroke((Density(context).density * DEFAULT_STROKE_WIDTH).toInt(), -4473925)
      }

    fun buildFilledShape(): Drawable =
      GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = with(Density(context)) { CORNER_RADIUS_DP.dp.toPx() }
        setColor(ColorUtils.setAlphaComponent(colorFamily.detailColor(), ThemeDrawables.getSmallSize()))
      }

    fun buildStrokedShape(): Drawable =
      GradientDrawable().apply {
        val density = Density(context)
        shape = GradientDrawable.RECTANGLE
        cornerRadius = with(density) { CORNER_RADIUS_DP.dp.toPx() }
        setStroke(
          (density.density * DEFAULT_STROKE_WIDTH).toInt(),
          ColorUtils.setAlphaComponent(colorFamily.textColor(), ThemeDrawables.getLargeSize()),
        )
      }

    /**
     * padding is in dp; the default of 16 at density 2 insets the icon by 32 px on each side.
     */
    fun buildIconBackground(padding: Int = 16): Drawable {
      val density = Density(context)
      val drawable: Drawable =
        when (val icon = ContextCompat.getDrawable(context, R.drawable.icon_background)) {
          // Without the resource there is no layer to inset, so the plain colour fills the whole
          // bounds and padding has no effect.
          null -> ColorDrawable(colorFamily.detailColor())
          else -> {
            icon.setTint(colorFamily.detailColor())
            LayerDrawable(arrayOf(icon)).apply {
              with(density) { padding.dp.roundToPx() }.also { inset ->
                setLayerInset(0, inset, inset, inset, inset)
              }
            }
          }
        }
      return drawable
    }

    fun buildIconDrawable(iconSize: Int): LayerDrawable {
      val density = Density(context)
      val fullSize = with(density) { iconSize.dp.roundToPx() }
      // The foreground takes 80% of the size and is centred by half the difference on each side.
      // For example, iconSize 40 at density 2 gives fullSize 80, innerSize 64 and an inset of 8.
      // The insets are fixed pixels, so the 80% ratio holds only when the drawable's bounds are
      // fullSize across.
      val innerSize = (fullSize * 0.8f).roundToInt()
      val icon = ContextCompat.getDrawable(context, R.drawable.icon_foreground)
      icon?.setTint(colorFamily.textColor())
      return LayerDrawable(arrayOf(buildFilledShape(), icon)).apply {
        val inset = (fullSize - innerSize) / 2
        setLayerInset(0, 0, 0, 0, 0)
        setLayerInset(1, inset, inset, inset, inset)
      }
    }
  }
}
