/*
 * Turns DividerSpecs into an inset, dp-sized rectangle drawable, which is used either by a
 * RecyclerView item decoration or painted into a view holder's background. Both paths first run
 * the caller's lambda on a fresh DividerSpecs. The background path waits for a layout that gives
 * the row a non-zero size.
 */
package uk.co.valroro.lib.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun Context.createDividerDrawable(specs: DividerSpecs): Drawable = with(Density(this)) {
    ShapeDrawable(RectShape()).apply {
        // Dp values round to whole pixels; e.g. the default size 1 at density 2.0 gives a 2 px
        // square.
        val shapeSize = specs.sizeOrDefault.dp.roundToPx()
        intrinsicHeight = shapeSize
        intrinsicWidth = shapeSize
        specs.color?.let { paint.color = it }
    }.let { shapeDrawable ->
        InsetDrawable(
            shapeDrawable,
            specs.leftInset.dp.roundToPx(),
            specs.topInset.dp.roundToPx(),
            specs.rightInset.dp.roundToPx(),
            specs.bottomInset.dp.roundToPx()
        )
    }
}

fun Context.createDividerItemDecoration(
    orientation: Int = DividerItemDecoration.VERTICAL,
    spec: DividerSpecs.() -> Unit
): RecyclerView.ItemDecoration =
    DividerSpecs(this, orientation).also(spec).let { specs ->
        DividerItemDecoration(this, orientation).also {
            it.setDrawable(createDividerDrawable(specs))
        }
    }

fun RecyclerView.ViewHolder.setDividerBackground(position: Int = DividerItemDecoration.VERTICAL, spec: DividerSpecs.() -> Unit) {
    // Paints the current background plus a divider line at the bottom into a bitmap
    fun View.updateBackground() {
        val density = Density(context)
        val specs = DividerSpecs(context, position).also(spec)
        val drawable = context.createDividerDrawable(specs)
        // Uses the same rounding as the shape inside the drawable, so the strip is exactly the
        // shape's height.
        val dividerHeight = with(density) { specs.sizeOrDefault.dp.roundToPx() }

        background = BitmapDrawable(
            resources,
            Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            ).also { bitmap ->
                val canvas = Canvas(bitmap)
                // The existing background goes first so the divider is drawn over it.
                background?.let {
                    it.setBounds(0, 0, width, height)
                    it.draw(canvas)
                }

                // The divider takes the bottom dividerHeight pixels; e.g. height 100 and
                // dividerHeight 2 give bounds from 98 to 100.
                drawable.setBounds(0, bitmap.height - dividerHeight, bitmap.width, bitmap.height)
                drawable.draw(canvas)
            }
        )
    }

    when {
        // Bitmap.createBitmap rejects zero sizes, so a row with no measured height must not be
        // painted yet.
        itemView.measuredHeight == 0 -> if (!itemView.isLaidOut || itemView.isLayoutRequested) {
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // A layout that leaves the row without a size keeps waiting for the next one.
                    if (view.width == 0 || view.height == 0) return
                    // The listener is removed before painting so the background is drawn once per
                    // call.
                    view.removeOnLayoutChangeListener(this)
                    view.updateBackground()
                }
            })
            return
        } else {
            // The row was laid out but has no height, so a new layout is forced; the recursive
            // call then sees isLayoutRequested as true and registers the listener.
            itemView.requestLayout()
            setDividerBackground(position, spec)
        }

        else -> itemView.updateBackground()
    }
}
