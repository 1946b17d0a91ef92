package uk.co.valroro.lib.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.doOnLayout as coreDoOnLayout

object ViewExt {

    fun findActivity(view: View): Activity? = ContextExt.findActivity(view.context)

    /**
     * Runs the action now when the view already has a size, otherwise after its next layout.
     */
    fun doOnMeasured(view: View, action: (View) -> Unit) {
        if (view.isLaidOut && view.measuredWidth > 0 && view.measuredHeight > 0) action(view)
        else view.coreDoOnLayout(action)
    }

    fun View.doOnLayout(action: (View) -> Unit) = doOnMeasured(this, action)

    fun showKeyboard(view: View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmName("hideKeyboardExt")
    fun View.hideKeyboard() = hideKeyboard(this)

    /**
     * Grows the parent's touch delegate around the view until the area is at least [minSize] px
     * on each side. The view's own bounds are kept when they are already larger.
     */
    fun increaseTouchSize(view: View, minSize: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            val extraWidth = ((minSize - rect.width()) / 2).coerceAtLeast(0)
            val extraHeight = ((minSize - rect.height()) / 2).coerceAtLeast(0)
            rect.inset(-extraWidth, -extraHeight)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }

    fun expandTouchArea(view: View, minSize: Int) = increaseTouchSize(view, minSize)

    /**
     * Every descendant of [view] (the view itself included) that is an instance of [type], depth
     * first.
     */
    fun <T : View> findChildrenOfType(view: View, type: Class<T>): List<T> {
        val result = ArrayList<T>()
        fun visit(current: View) {
            if (type.isInstance(current)) result.add(type.cast(current)!!)
            if (current is ViewGroup) for (i in 0 until current.childCount) visit(current.getChildAt(i))
        }
        visit(view)
        return result
    }

    fun <T : View> findSubViewsWithClass(view: View, type: Class<T>): List<T> = findChildrenOfType(view, type)
}
