package uk.co.valroro.feature.search.ui.component

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.text.bold
import androidx.core.text.color
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetText

/**
 * Title of a search section: the text in bold, in the family's text colour.
 */
class HeaderText(
    private val colorFamily: ColorFamily,
    private val text: CharSequence
) : SetText {
    override suspend fun setTextTo(view: TextView) {
        view.text = SpannableStringBuilder().bold {
            color(colorFamily.textColor()) { append(text) }
        }
    }
}

/**
 * The "see more" link of a search section, in the family's tint colour. showCta is asked at each
 * bind; when it answers false the link is hidden.
 */
class HeaderCta(
    private val colorFamily: ColorFamily,
    private val text: CharSequence,
    private val showCta: () -> Boolean
) : SetText {
    override suspend fun setTextTo(view: TextView) {
        if (!showCta()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = SpannableStringBuilder().color(colorFamily.tintColor()) { append(text) }
    }
}
