package uk.co.valroro.feature.music.ui

import android.graphics.drawable.Drawable
import uk.co.valroro.theme.ThemeDrawables

/**
 * What an image view shows while its image loads: the family's filled shape.
 */
internal fun ThemeDrawables.Family.placeholder(): Drawable = buildFilledShape()
