package uk.co.valroro.lib.design.shimmer

/**
 * The outline a ShimmerView draws. The order matches the view's shape attribute values.
 */
enum class ShimmerShape {
    CIRCLE,
    OVAL,
    ROUND_RECT,
}
