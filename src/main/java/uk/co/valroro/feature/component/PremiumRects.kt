package uk.co.valroro.feature.component

import android.graphics.Rect

/**
 * Where the premium badge goes on an image of the given size: a square background in the top end
 * corner, a third of the shorter side, with the lock (the plan icon) inset by a fifth of it.
 */
class PremiumRects(width: Int, height: Int) {
    val backgroundRect: Rect
    val lockRect: Rect

    init {
        val side = minOf(width, height) / 3
        backgroundRect = Rect(width - side, 0, width, side)
        val inset = side / 5
        lockRect = Rect(backgroundRect).apply { inset(inset, inset) }
    }

    /**
     * The rect the plan icon is rendered into; its size is the SVG view port.
     */
    fun iconRect(): Rect = Rect(lockRect)
}
