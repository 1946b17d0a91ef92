/*
 * Builds the search screen's hashtag page elements: a header row with a "see more" action, and one
 * row per hashtag showing its text and follower count. The constructor is private, so instances
 * come only from the injected Factory, which supplies the Application. Both text parts of a
 * hashtag row are drawn at 18sp in the text color. The call-to-action part also sets or clears a
 * trailing tick drawable, depending on the flag captured when the row was built. header and onFeed
 * pass straight through to the create methods.
 */
package uk.co.valroro.feature.search.ui.component

import android.app.Application
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.color
import javax.inject.Inject
import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.feature.search.ui.key.HashtagKey
import uk.co.valroro.feature.search.ui.key.HashtagLabelKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R

/**
 * Private, so Factory.create is the only way to build one.
 */
class HashtagPageElementFactory private constructor(
    private val application: Application,
    private val colorFamily: ColorFamily
) {

    private companion object {
        /**
         * Read as sp through COMPLEX_UNIT_SP, so it scales with the user's font size setting.
         */
        const val textSize = 18f
    }

    class Factory @Inject constructor(
        private val application: Application
    ) {

        fun create(colorFamily: ColorFamily) =
            HashtagPageElementFactory(
                application = application,
                colorFamily = colorFamily
            )
    }

    /**
     * titleRes defaults to the hashtags string; the resolved text is both the header title and its
     * row key.
     */
    fun createHashtagLabelRow(
        @StringRes titleRes: Int = R.string.hashtags,
        showCta: () -> Boolean
    ): PageElement {
        val hashtagsText = application.getString(titleRes)
        return DoubleLineTextRow(
            pageElementKey = HashtagLabelKey(
                hashtagsText = hashtagsText
            ),
            text = HeaderText(
                colorFamily = colorFamily,
                text = hashtagsText
            ),
            cta = HeaderCta(
                colorFamily = colorFamily,
                text = application.getString(R.string.see_more),
                showCta = showCta
            )
        )
    }

    /**
     * The follower count is formatted once when the row is built, and isWatched is captured for
     * every later bind.
     */
    fun createHashtagRow(hashtag: HashtagItem, isWatched: Boolean): PageElement {
        val followersCount = application.getString(
            R.string.x_followers,
            hashtag.count
        )

        return DoubleLineTextRow(
            pageElementKey = HashtagKey(hashtag),
            text = object : SetText {
                override suspend fun setTextTo(view: TextView) {
                    // Overrides whatever text size the row layout gives the view.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    view.text = SpannableStringBuilder().color(colorFamily.textColor()) {
                        append(hashtag.text)
                    }
                }
            },
            cta = object : SetText {
                override suspend fun setTextTo(view: TextView) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

                    view.text = SpannableStringBuilder().color(colorFamily.textColor()) {
                        append(followersCount)
                    }
                    // Both branches set the padding and all drawables, so a TextView that earlier
                    // showed the tick is cleared when it is bound to a hashtag without one.
                    if (isWatched) {
                        val density = Density(view.context)
                        view.compoundDrawablePadding = with(density) { 8.dp.roundToPx() }
                        // mutate keeps the tint from changing other drawables loaded from the same
                        // resource. If the drawable is null, no icon is set but the 8dp padding
                        // stays.
                        ContextCompat.getDrawable(view.context, R.drawable.ic_tick)?.mutate()?.let { icon ->
                            DrawableCompat.setTint(icon, colorFamily.textColor())
                            // The tick goes in the end slot, after the follower text.
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                        }
                    } else {
                        view.compoundDrawablePadding = 0
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    }
                }
            }
        )
    }

    /**
     * Names used by the search screen's view model. A hashtag listed among the trending ones is
     * shown with the tick.
     */
    fun header(@StringRes title: Int = R.string.hashtags, isViewAllVisible: () -> Boolean): PageElement =
        createHashtagLabelRow(title, isViewAllVisible)

    /**
     * isOnTrending is passed as isWatched, so it alone decides whether the tick appears.
     */
    fun onFeed(hashtag: HashtagItem, isOnTrending: Boolean): PageElement = createHashtagRow(hashtag, isOnTrending)
}
