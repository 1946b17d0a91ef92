package uk.co.valroro.feature.component.post

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.core.text.color
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.date.DateUtils
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.theme.ThemeDrawables

/**
 * Builds the subtitle line of a post row: how long ago it was published, followed by whatever the
 * caller appends (e.g. the group it was posted in), in the family's detail colour.
 */
class PostSubtitleFactory(
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily,
) {
    /**
     * [suffix] runs when the text is set, with the view's context; a post without a publish date
     * shows only the suffix.
     */
    fun createSubtitle(post: Post, suffix: (Context, Post) -> CharSequence): SetText =
        object : SetText {
            override suspend fun setTextTo(view: TextView) {
                val context = view.context
                val published = post.getPublishedAt()?.millis?.let { DateUtils.formatRelative(it, context) }
                view.text = SpannableStringBuilder().color(colorFamily.detailColor) {
                    published?.let { append(it) }
                    append(suffix(context, post))
                }
            }
        }
}
