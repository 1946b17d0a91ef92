/*
 * Reads and recolors private parts of a Material time picker through reflection: the hour and
 * minute chips, the clock face with its number labels, and the clock hand's paint. The companion
 * object looks up each private field handle on first use, makes it accessible, and shares it
 * across all accessors. If a lookup fails, the error is logged and the handle stays null, so the
 * methods that use it return null or do nothing. Each accessor wraps one view, usually built
 * through of.
 */
package com.google.android.material.timepicker

import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.chip.Chip
import java.lang.reflect.Field
import timber.log.Timber

internal class TimePickerViewAccessor {
    private val view: TimePickerView

    constructor(view: TimePickerView) {
        this.view = view
    }

    fun getHourView(): Chip? {
        // A null field handle or a value that is not a Chip both yield null rather than throwing.
        val any = hourViewField?.get(view)
        return any as? Chip
    }

    fun getMinuteView(): Chip? {
        val any = minuteViewField?.get(view)
        return any as? Chip
    }

    /**
     * Resolved on first use and then kept for the life of this accessor, so both setters below act
     * on the same instance.
     */
    private val clockFaceView by lazy {
        val field: Field? = clockFaceField
        val any = field?.get(view)
        any as? ClockFaceView
    }
    fun setClockFaceViewBackgroundColor(@ColorInt color: Int) {
        clockFaceView?.setBackgroundColor(color)
        // A new background alone may not be drawn until the next layout pass, so a redraw is
        // requested explicitly.
        clockFaceView?.invalidate()
    }
    fun setClockFaceViewNumberTextColor(colorStateList: ColorStateList) {
        val faceView = this.clockFaceView ?: return

        // Written straight into the face's private field, so nothing the face does in a setter
        // runs here.
        textColorClockFaceViewField?.set(faceView, colorStateList)

        // Picks the selected-state color and falls back to the default color; if the list has no
        // selected state, all three gradient slots below end up equal.
        val newColor = colorStateList.getColorForState(
            intArrayOf(android.R.attr.state_selected),
            colorStateList.defaultColor,
        )
        // The array is changed in place, so the face's own reference sees the new colors; if the
        // field is missing this returns after textColor has already been written.
        val gradientColors = (gradientColorsClockFaceViewField?.get(faceView) as? IntArray)
            ?: return
        gradientColors[0] = newColor
        gradientColors[1] = newColor
        gradientColors[2] = colorStateList.defaultColor

        val childCount = faceView.childCount
        // Each TextView child gets the whole list, so every label resolves its own state.
        for (i in 0 until childCount) {
            val view = faceView.getChildAt(i)
            if (view is TextView) {
                view.setTextColor(colorStateList)
            }
        }
    }

    fun setClockHandViewColor(@ColorInt color: Int) {
        // Each lookup in the chain may be null, and any null leaves the paint unchanged.
        val clockHandView = clockHandViewField?.get(view) as? ClockHandView
        val paint = clockHandView?.let { paintClockHandViewField?.get(it) } as? Paint

        paint?.setColor(color)
    }

    companion object {
        /**
         * The lazy initializer runs once, including when it fails, so a failed lookup is logged
         * once and stays null for the rest of the process.
         */
        private val minuteViewField by lazy {
            try {
                val field = TimePickerView::class.java.getDeclaredField("minuteView")
                field.isAccessible = true
                field
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get minuteView")
                null
            }
        }
        private val hourViewField by lazy {
            try {
                val field = TimePickerView::class.java.getDeclaredField("hourView")
                field.isAccessible = true
                field
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get hourView")
                null
            }
        }
        private val clockHandViewField by lazy {
            try {
                val field = TimePickerView::class.java.getDeclaredField("clockHandView")
                field.isAccessible = true
                field
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get clockHandView")
                null
            }
        }
        private val clockFaceField by lazy {
            try {
                val field = TimePickerView::class.java.getDeclaredField("clockFace")
                field.isAccessible = true
                field
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get clockFace")
                null
            }
        }
        private val paintClockHandViewField by lazy {
            try {
                val field = ClockHandView::class.java.getDeclaredField("paint")
                field.isAccessible = true
                field
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get paint")
                null
            }
        }
        private val gradientColorsClockFaceViewField by lazy {
            try {
                val field = ClockFaceView::class.java.getDeclaredField("gradientColors")
                field.isAccessible = true
                field
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get gradientColors")
                null
            }
        }
        private val textColorClockFaceViewField by lazy {
            try {
                val field = ClockFaceView::class.java.getDeclaredField("textColor")
                field.isAccessible = true
                field
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get textColor")
                null
            }
        }
        /**
         * The cast is unchecked and throws ClassCastException for any view that is not a
         * TimePickerView.
         */
        fun of(view: View): TimePickerViewAccessor {
            return TimePickerViewAccessor(view as TimePickerView)
        }
    }
}
