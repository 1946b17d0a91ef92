/*
 * Turns member search results into page rows. It builds a header, labelled from string resources,
 * with a "see more" link, and one row per Friend showing the display name in bold beside an
 * avatar. Factory is the part that gets injected. Its create method fixes the colour family, which
 * sets the text and avatar colours of every row built afterwards.
 */
package uk.co.valroro.feature.search.ui.component

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.core.text.bold
import androidx.core.text.color
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.component.AvatarImage
import uk.co.valroro.feature.search.ui.key.MemberKey
import uk.co.valroro.feature.search.ui.key.MemberLabelKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.ImageDimension
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R
import uk.co.valroro.theme.ThemeDrawables

/**
 * Builds the member section of search results: a header row and one row per member, with the
 * member's round avatar.
 */
class MemberPageElementFactory private constructor(
    private val application: Application,
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily
) {
    /**
     * Holds the injected dependencies, so callers can pick the colour family when they need a
     * factory.
     */
    class Factory @Inject constructor(
        private val application: Application,
        private val themeDrawables: ThemeDrawables
    ) {
        fun create(colorFamily: ColorFamily) = MemberPageElementFactory(application, themeDrawables, colorFamily)
    }

    /**
     * isViewAllVisible is handed to HeaderCta, which calls it at each bind, so the link can appear
     * or hide without rebuilding the row.
     */
    fun header(isViewAllVisible: () -> Boolean): PageElement {
        val labelText = application.getString(R.string.SearchLabel_members)
        return DoubleLineTextRow(
            pageElementKey = MemberLabelKey(labelText),
            text = HeaderText(colorFamily, labelText),
            cta = HeaderCta(colorFamily, application.getString(R.string.SearchLabel_see_more), isViewAllVisible)
        )
    }

    /**
     * MemberKey matches rows by member id and compares content by equality of the whole Friend. An
     * updated member therefore rebinds its existing row instead of adding a new one.
     */
    fun item(member: Friend): PageElement =
        GenericRow(
            pageElementKey = MemberKey(member),
            cta = SetText.spanned(
                SpannableStringBuilder().bold {
                    color(colorFamily.textColor()) { append(member.displayName) }
                }
            ),
            image = AvatarImage(themeDrawables, colorFamily, member.image),
            imageDimension = ImageDimension.GROUP
        )
}
