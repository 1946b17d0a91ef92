/*
 * Carries the post-on-wall screen's arguments as a Parcelable; fromView takes the reveal point
 * from a view's center.
 */
package uk.co.valroro.feature.post.ui.create

import android.os.Parcelable
import android.view.View
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

@Parcelize
data class PostOnWallArgs(
        val groupKey: String,
        val postId: String? = null,
        val liveStreamId: String? = null,
        val revealX: Int = 0,
        val revealY: Int = 0,
        /** The opener listens for the screen's result (PostOnWallFragment.ON_POST_CHANGE). */
        val isResultRequested: Boolean = true,
        /** Opened on its own, e.g. from a link: closing goes to the start screen. */
        val isStandalone: Boolean = false
) : Parcelable {

    companion object {
        /**
         * Other fields keep their defaults: a result is requested and the screen isn't standalone.
         */
        fun fromView(view: View, groupKey: String, postId: String? = null): PostOnWallArgs {
            val (x, y) = view.centerOf()
            return PostOnWallArgs(
                    groupKey = groupKey,
                    postId = postId,
                    revealX = x,
                    revealY = y
            )
        }

        private fun View.centerOf(): Pair<Int, Int> {
            // x is the view's float position in its parent and width halves by integer division: x
            // 10.4, width 101 gives 60.4, rounded to 60.
            val centerX = (x + width / 2).roundToInt()
            val centerY = (y + height / 2).roundToInt()
            return centerX to centerY
        }
    }
}
