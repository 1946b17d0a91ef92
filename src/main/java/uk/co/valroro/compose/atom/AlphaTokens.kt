/*
 * Shared alpha constant for the disabled state; 0.3 means 30% opaque.
 */
package uk.co.valroro.compose.atom

object AlphaTokens {
    const val disabledAlpha: Float = 0.3f
}
