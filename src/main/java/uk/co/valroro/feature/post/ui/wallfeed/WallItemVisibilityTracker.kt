package uk.co.valroro.feature.post.ui.wallfeed

import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget

/**
 * Reports each post of a feed once, the first time its row is laid out on screen.
 */
class WallItemVisibilityTracker private constructor(
    private val callback: (String) -> Unit
) : RecyclerView.OnChildAttachStateChangeListener {

    private val reported = mutableSetOf<String>()

    override fun onChildViewAttachedToWindow(view: android.view.View) {
        val widget = view as? WallWidget ?: return
        // The row is attached before it is bound, so the id is read once layout has run.
        widget.post {
            val postId = widget.vm?.id ?: return@post
            if (reported.add(postId)) callback(postId)
        }
    }

    override fun onChildViewDetachedFromWindow(view: android.view.View) = Unit

    companion object {
        private val trackers = WeakHashMap<RecyclerView, WallItemVisibilityTracker>()

        /**
         * Replaces the tracker attached to [recycler] before, if any, so a feed set up again does
         * not report its posts twice.
         */
        fun attach(recycler: RecyclerView, callback: (String) -> Unit): WallItemVisibilityTracker {
            trackers.remove(recycler)?.let(recycler::removeOnChildAttachStateChangeListener)
            return WallItemVisibilityTracker(callback).also {
                recycler.addOnChildAttachStateChangeListener(it)
                trackers[recycler] = it
            }
        }
    }
}
