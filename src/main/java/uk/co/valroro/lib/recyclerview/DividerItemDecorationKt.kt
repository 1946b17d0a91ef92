package uk.co.valroro.lib.recyclerview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds a divider decoration for [orientation] (0 horizontal, 1 vertical, as in
 * DividerItemDecoration) from the settings made in [spec].
 */
fun dividerItemDecoration(
    context: Context,
    orientation: Int,
    spec: DividerDecorationSpec.() -> Unit
): RecyclerView.ItemDecoration {
    val settings = DividerDecorationSpec().also(spec)
    return context.createDividerItemDecoration(orientation) {
        settings.size?.let { size = it }
    }
}

class DividerDecorationSpec internal constructor() {
    internal var size: Int? = null

    /** Divider thickness in dp. */
    fun size(size: Int) {
        this.size = size
    }
}
