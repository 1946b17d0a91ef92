package uk.co.valroro.feature.folder.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The spinner of the folder's bookmark action view, shown while the bookmark state loads or
 * toggles.
 */
class BookmarkLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs) {

    fun setLoading(loading: Boolean) {
        visibility = if (loading) View.VISIBLE else View.GONE
    }
}
