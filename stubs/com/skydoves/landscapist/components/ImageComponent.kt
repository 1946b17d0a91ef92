// Stands in for com.skydoves.landscapist.components.ImageComponent / ImagePluginComponent
// (landscapist library, not served by the registry). The project only names ImageComponent and
// builds an ImagePluginComponent from a list (app/livestream/ui/*.java).
package com.skydoves.landscapist.components

import androidx.compose.runtime.Stable

/** Marker for the extras attached to an image request. */
@Stable
interface ImageComponent

/** An [ImageComponent] holding a list of plugins; this replacement applies none of them. */
@Stable
class ImagePluginComponent(
    val plugins: MutableList<Any> = mutableListOf(),
) : ImageComponent
