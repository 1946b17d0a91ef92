/*
 * Draws a rectangle, pill or circle filled with a two-colour gradient that slides sideways while
 * the owning lifecycle is resumed. Colours, shape and sweep time come from XML attributes at
 * construction. On attach, a Controller joins the view-tree lifecycle and starts a ValueAnimator
 * on resume and stops it on pause. Each frame passes through a weakly held UpdatePaintShader into
 * updateShader, which rebuilds the paint's gradient and invalidates so onDraw repaints. The
 * companion builds an interceptor that feeds theme override colours into the setters.
 */
package uk.co.valroro.lib.design.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import io.github.inflationx.viewpump.Interceptor
import java.io.Closeable
import java.lang.ref.WeakReference
import kotlin.math.min
import uk.co.valroro.feature.theme.OverrideScope
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.color.adjustAlpha

@Suppress("TooManyFunctions")
class ShimmerView : View {

    private var color1: Int = 0

    private var color2: Int = 0

    private var duration: Long = 0

    private var controller: Controller? = null

    private var animator: ValueAnimator? = null

    private var paintShader: UpdatePaintShader? = null

    private var shape: ShimmerShape = ShimmerShape.OVAL

    private val paint = Paint().apply {
        isDither = true
    }

    /**
     * Creates a new instance of [ShimmerView].
     */
    constructor(
        context: Context,
    ) : super(context) {
        initAttributes(context, null)
    }

    /**
     * Creates a new instance of [ShimmerView].
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * Creates a new instance of [ShimmerView].
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Set defaults
        color1 = ThemeColor.WALL_TEXT.colorInt(context)
        color2 = ThemeColor.WALL_BACKGROUND.colorInt(context)

        val entry = R.styleable.ShimmerView
        val typedArray = context.obtainStyledAttributes(attrs, entry, 0, 0)
        color1 = typedArray.getColor(R.styleable.ShimmerView_shimmer_attr_two, color1)
        color2 = typedArray.getColor(R.styleable.ShimmerView_shimmer_attr_three, color2)
        if (typedArray.hasValue(R.styleable.ShimmerView_shimmer_attr_four)) {
            // The shape attribute is 1-based
            val index = typedArray.getInt(R.styleable.ShimmerView_shimmer_attr_four, 1)
            // Maps 1, 2 and 3 to CIRCLE, OVAL and ROUND_RECT through the companion list; any other
            // value makes the lookup throw.
            shape = shapes[index - 1]
        }
        // Without the attribute, one sweep lasts 1000 ms.
        duration = typedArray.getInteger(R.styleable.ShimmerView_shimmer_attr_five, 1000).toLong()
        typedArray.recycle()
        // Runs after the attribute read, so the alpha change applies to both the theme default and
        // an XML colour; setColor1 later stores its colour unchanged.
        color1 = adjustAlpha(color1, 0.1f)
    }

    @VisibleForTesting
    private fun startAnimation() {
        // Stopping first means a repeated ON_RESUME never leaves an earlier animator and listener
        // driving the shader.
        stopAnimation()
        val updatePaintShader = UpdatePaintShader(this)
        paintShader = updatePaintShader
        val newAnimator = ValueAnimator.ofFloat(0f, 1f)
        newAnimator.interpolator = LinearInterpolator()
        // The duration is read only here, so setDuration takes effect at the next start.
        newAnimator.duration = duration
        newAnimator.repeatMode = ValueAnimator.RESTART
        newAnimator.repeatCount = ValueAnimator.INFINITE
        newAnimator.addUpdateListener(updatePaintShader)
        newAnimator.start()

        animator = newAnimator
    }

    fun attachLifecycle() {
        // With no lifecycle owner in the view tree, no controller is made and the shimmer never
        // animates.
        val viewTreeLifecycleOwner = findViewTreeLifecycleOwner() ?: return
        val newController = Controller(this)
        // The lifecycle replays events up to its current state to a new observer, so an already
        // resumed owner starts the animation at once.
        viewTreeLifecycleOwner.lifecycle.addObserver(newController)
        controller = newController
    }

    @VisibleForTesting
    fun stopAnimation() {
        animator?.cancel()
        animator = null
        // Clearing the weak reference makes any update still queued from the cancelled animator a
        // no-op.
        paintShader?.close()
        paintShader = null
    }

    @VisibleForTesting
    @Suppress("MagicNumber")
    fun updateShader(value: Float) {
        // The gradient spans three view widths and shifts left by two widths per cycle; with width
        // 100, value 0 gives 0 to 300 and value 0.5 gives -100 to 200.
        val left = -value * 2f * width
        val right = (3 - value * 2f) * width
        // Both ends share one y, so the gradient is purely horizontal.
        val top = height * 0.5f

        val colours = intArrayOf(
            color1,
            color2,
            color1,
            color2,
        )
        val points = floatArrayOf(
            0.0f,
            0.33f,
            0.66f,
            1.0f,
        )
        // CLAMP repeats the end colours outside the span.
        paint.shader =
            LinearGradient(
                left,
                top,
                right,
                top,
                colours,
                points,
                Shader.TileMode.CLAMP,
            )
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachLifecycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
        val lifecycleOwner = findViewTreeLifecycleOwner()
        // If no controller was made, this returns; otherwise the next attach adds a fresh one.
        lifecycleOwner?.lifecycle?.removeObserver(controller ?: return)
    }

    override fun onDraw(canvas: Canvas) {
        when (shape) {
            ShimmerShape.CIRCLE -> {
                // The diameter is the shorter side, centred in the view.
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    min(width, height) / 2f,
                    paint,
                )
            }
            ShimmerShape.OVAL -> {
                // A radius of half the height rounds the short ends fully.
                val corner = height / 2f
                canvas.drawRoundRect(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    corner,
                    corner,
                    paint,
                )
            }
            ShimmerShape.ROUND_RECT -> {
                // Five density-independent pixels, scaled by display density.
                val corner = Density(context).density * 5
                canvas.drawRoundRect(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    corner,
                    corner,
                    paint,
                )
            }
        }
    }

    /**
     * The new colour shows only once updateShader next rebuilds the gradient, since invalidate
     * redraws with the current shader.
     */
    fun setColor1(@ColorInt color: Int) {
        color1 = color
        invalidate()
    }

    fun setColor2(@ColorInt color: Int) {
        color2 = color
        invalidate()
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        invalidate()
    }

    fun setShimmerShape(shimmerShape: ShimmerShape) {
        shape = shimmerShape
        invalidate()
    }

    /**
     * Events other than ON_RESUME and ON_PAUSE are ignored.
     */
    @Suppress("Unused")
    class Controller(
        private val view: ShimmerView,
    ) : LifecycleEventObserver {
        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event,
        ) {
            if (event == Lifecycle.Event.ON_RESUME) {
                view.startAnimation()
            }
            if (event == Lifecycle.Event.ON_PAUSE) {
                view.stopAnimation()
            }
        }
    }

    /**
     * Holds the view weakly, so the running animator does not keep a detached view alive.
     */
    @Suppress("Unused")
    class UpdatePaintShader(
        private val viewRef: WeakReference<ShimmerView>,
    ) : ValueAnimator.AnimatorUpdateListener, Closeable {
        constructor(view: ShimmerView) : this(WeakReference(view))

        override fun close() {
            viewRef.clear()
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The cast holds because the animator is built with ofFloat.
            viewRef.get()?.updateShader(animation.animatedValue as Float)
        }
    }

    companion object {
        /**
         * The order fixes the 1-based mapping of the shape attribute.
         */
        private val shapes = listOf(ShimmerShape.CIRCLE, ShimmerShape.OVAL, ShimmerShape.ROUND_RECT)

        // Lets theme overrides recolour the shimmer through its colour attributes
        fun createInterceptor(): Interceptor {
            return OverrideScope()
                .apply {
                    overrideMatchingAttrColor<ShimmerView>(R.attr.shimmer_attr_two) { view, color ->
                        view.setColor1(color)
                    }
                    overrideMatchingAttrColor<ShimmerView>(R.attr.shimmer_attr_three) { view, color ->
                        view.setColor2(color)
                    }
                }
                .createInterceptor()
        }
    }
}
