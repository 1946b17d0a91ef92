/*
 * Turns post search results into page rows: a header with a "see more" link, and one row per Post.
 * Each row's title is the author's display name in bold, and its subtitle is the post text in the
 * family's detail colour. PostSetImage draws the row's image. Factory is the part that gets
 * injected, and its create method fixes the colour family for every row built later.
 */
package uk.co.valroro.feature.search.ui.component

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.core.text.bold
import androidx.core.text.color
import javax.inject.Inject
import uk.co.valroro.feature.component.post.PostKey
import uk.co.valroro.feature.component.post.PostSetImage
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.search.ui.key.PostLabelKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R
import uk.co.valroro.theme.ThemeDrawables

/**
 * Builds the post section of search results: a header row and one row per post, titled with the
 * author's name over the post's text.
 */
class PostPageElementFactory private constructor(
    private val application: Application,
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily
) {
    class Factory @Inject constructor(
        private val application: Application,
        private val themeDrawables: ThemeDrawables
    ) {
        fun create(colorFamily: ColorFamily) = PostPageElementFactory(application, themeDrawables, colorFamily)
    }

    /**
     * isViewAllVisible is handed to HeaderCta and called at each bind, so the link's visibility
     * follows it without a new header row.
     */
    fun header(isViewAllVisible: () -> Boolean): PageElement {
        val labelText = application.getString(R.string.SearchLabel_posts)
        // The header key carries the label text, so a changed label rebinds the header while it
        // keeps its place in the list.
        return DoubleLineTextRow(
            pageElementKey = PostLabelKey(labelText),
            text = HeaderText(colorFamily, labelText),
            cta = HeaderCta(colorFamily, application.getString(R.string.SearchLabel_see_more), isViewAllVisible)
        )
    }

    /**
     * Rows without an author get no title, and rows without text no subtitle.
     */
    fun item(post: Post): PageElement =
        GenericRow(
            pageElementKey = PostKey(post),
            cta = post.getAuthor()?.let { author ->
                SetText.spanned(
                    SpannableStringBuilder().bold {
                        // The author name and the content are read once, when the row is built, so
                        // showing a changed post needs a new row.
                        color(colorFamily.textColor()) { append(author.displayName) }
                    }
                )
            },
            subtitle = post.getContent()?.let { content ->
                SetText.spanned(
                    SpannableStringBuilder().color(colorFamily.detailColor()) { append(content) }
                )
            },
            image = PostSetImage(themeDrawables, colorFamily, post)
        )
}
