package uk.co.valroro.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose touches can be blocked, e.g. while its content is being reloaded.
 */
class DiscipleRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var interceptTouchEvent = false

    /**
     * While true, every touch is taken and dropped, so the items and the list do not react.
     */
    fun setInterceptTouchEvent(intercept: Boolean) {
        interceptTouchEvent = intercept
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        interceptTouchEvent || super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean =
        interceptTouchEvent || super.onTouchEvent(e)

    companion object {
        @JvmStatic
        fun isPositionInRange(range: IntRange, position: Int): Boolean = position in range
    }
}
