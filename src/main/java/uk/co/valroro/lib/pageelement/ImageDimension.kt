package uk.co.valroro.lib.pageelement

/**
 * Size of a row's image in dp. Each dimension gets a view type of its own, since the image view
 * is sized when the row is created.
 */
enum class ImageDimension(val width: Int, val height: Int) {
    RECT(64, 64),
    GROUP(48, 48),
}
