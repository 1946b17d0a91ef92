/*
 * Builds a three-column counter row in code: each counter is an equal-weight centred TextView, and
 * setData writes a two-line label into each, the formatted count above its caption.
 */
package uk.co.valroro.lib.design.member

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.valroro.helpers.LargeNumbersFormatter
import uk.co.valroro.lib.resources.R

/**
 * A profile's three counters side by side: posts, followers and followings. Only the follower and
 * following counters react to taps.
 */
class ProfileHeaderNumbers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    data class Data(
        val posts: Int,
        val followers: Int,
        val followings: Int,
    )

    /**
     * The click handlers read these properties at tap time, so a listener set after construction
     * still works; null makes a tap do nothing.
     */
    var onFollowersClickedListener: (() -> Unit)? = null
    var onFollowingsClickedListener: (() -> Unit)? = null

    /**
     * These initialisers run before init, in order, so all three views exist when init adds them
     * left to right.
     */
    private val postsText = counter()
    private val followersText = counter().apply { setOnClickListener { onFollowersClickedListener?.invoke() } }
    private val followingsText = counter().apply { setOnClickListener { onFollowingsClickedListener?.invoke() } }

    init {
        orientation = HORIZONTAL
        addView(postsText)
        addView(followersText)
        addView(followingsText)
    }

    fun setData(data: Data) {
        postsText.text = label(data.posts, R.string.profile_header_posts)
        followersText.text = label(data.followers, R.string.profile_header_followers)
        followingsText.text = label(data.followings, R.string.profile_header_followings)
    }

    private fun label(count: Int, labelRes: Int): String =
        "${LargeNumbersFormatter.format(count)}\n${context.getString(labelRes)}"

    private fun counter() = TextView(context).apply {
        gravity = Gravity.CENTER
        // Width 0 with weight 1 splits the row's width equally among the three counters.
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }
}
