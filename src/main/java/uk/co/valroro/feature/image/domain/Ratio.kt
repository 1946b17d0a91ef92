package uk.co.valroro.feature.image.domain

/**
 * A width:height aspect ratio in lowest terms, e.g. 1920x1080 gives 16:9.
 */
class Ratio private constructor(private val w: Int, private val h: Int) {

    fun width(): Int = w

    fun height(): Int = h

    override fun equals(other: Any?): Boolean = other is Ratio && other.w == w && other.h == h

    override fun hashCode(): Int = 31 * w + h

    override fun toString(): String = "$w:$h"

    companion object {
        /**
         * A size with a zero side gives 1:1.
         */
        fun fromSize(width: Int, height: Int): Ratio {
            if (width <= 0 || height <= 0) return Ratio(1, 1)
            val divisor = gcd(width, height)
            return Ratio(width / divisor, height / divisor)
        }

        private tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)
    }
}
