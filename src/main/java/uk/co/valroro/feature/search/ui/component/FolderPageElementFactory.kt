/*
 * Builds the search screen's folder page elements: a header row with a "see more" call to action,
 * and one row per folder. The nested Factory supplies the application context and theme drawables,
 * so callers only choose the ColorFamily. A folder row combines a title, a themed image and a
 * subtitle. The subtitle's icon and label are resolved when the row is built, and they are applied
 * to a TextView later through SetText. header and item pass straight through to the create
 * methods.
 */
package uk.co.valroro.feature.search.ui.component

import android.app.Application
import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.text.color
import javax.inject.Inject
import uk.co.valroro.feature.component.folder.FolderKey
import uk.co.valroro.feature.component.folder.FolderSetImage
import uk.co.valroro.feature.component.folder.FolderTitle
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.search.ui.key.FolderLabelKey
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ContextExt
import uk.co.valroro.theme.ThemeDrawables

/**
 * One instance serves a single color family, and every element it builds shares this context and
 * these theme drawables.
 */
class FolderPageElementFactory constructor(
    private val context: Context,
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily
) {

    /**
     * Injectable entry point; it binds the Application as the context for every factory it
     * creates.
     */
    class Factory
    @Inject constructor(
        private val application: Application,
        private val themeDrawables: ThemeDrawables
    ) {

        fun create(colorFamily: ColorFamily) =
            FolderPageElementFactory(
                context = application,
                colorFamily = colorFamily,
                themeDrawables = themeDrawables
            )
    }

    /**
     * The localized folders string is both the visible title and the row key; showCta is handed to
     * HeaderCta without being called here.
     */
    fun createFolderLabelRow(showCta: () -> Boolean): PageElement {
        val folderText = context.getString(R.string.folders)
        return DoubleLineTextRow(
            pageElementKey = FolderLabelKey(
                folderText = folderText
            ),
            text = HeaderText(
                colorFamily = colorFamily,
                text = folderText
            ),
            cta = HeaderCta(
                colorFamily = colorFamily,
                text = context.getString(R.string.see_more),
                showCta = showCta
            )
        )
    }

    /**
     * Each row is keyed by a FolderKey built from the whole folder.
     */
    fun createFolderRow(folder: Folder): PageElement {
        return GenericRow(
            pageElementKey = FolderKey(folder),
            cta = FolderTitle(
                colorFamily = colorFamily,
                folder = folder
            ),
            subtitle = prepareSubtitleWithImage(folder),
            image = FolderSetImage(
                themeDrawables = themeDrawables,
                colorFamily = colorFamily,
                folder = folder
            )
        )
    }

    /**
     * Resolves the icon, its bounds and the label now, and applies them only when setTextTo runs
     * on a view.
     */
    private fun prepareSubtitleWithImage(folder: Folder): SetText {
        val density = Density(context)

        // A hidden icon gives null, which later means no start drawable and zero padding.
        val icon = if (!folder.isIconHidden) {
            // Security wins over view type: a GALLERY folder with securityLevel 1 gets the
            // security icon, and any folder that is neither secure nor a gallery gets the videos
            // icon.
            val iconRes = when {
                folder.securityLevel > 0 -> R.drawable.ic_folder_security
                folder.viewType == Folder.ViewType.GALLERY -> R.drawable.ic_photos
                else -> R.drawable.ic_videos
            }
            with(ContextExt) {
                context.tintedDrawable(iconRes, colorFamily.detailColor())
            }.apply {
                // setCompoundDrawables draws nothing useful without explicit bounds, so the icon
                // is sized to a 12dp square, which is 36 by 36 pixels at density 3.
                setBounds(
                    0,
                    0,
                    with(density) { 12.dp.roundToPx() },
                    with(density) { 12.dp.roundToPx() }
                )
            }
        } else {
            null
        }

        // The item count fills the placeholder of the items_count string.
        val label = context.getString(R.string.items_count, folder.itemCount)

        return object : SetText {
            override suspend fun setTextTo(view: TextView) {
                // The icon goes in the left slot; the other three slots are cleared.
                view.setCompoundDrawables(icon, null, null, null)
                // The 4dp gap is added only when an icon exists; otherwise the padding is 0.
                view.compoundDrawablePadding = icon?.let { with(density) { 4.dp.roundToPx() } } ?: 0
                view.text = SpannableStringBuilder().color(colorFamily.detailColor()) {
                    append(label)
                }
            }
        }
    }

    /**
     * Names used by the search screen's view model.
     */
    fun header(isViewAllVisible: () -> Boolean): PageElement = createFolderLabelRow(isViewAllVisible)

    fun item(folder: Folder): PageElement = createFolderRow(folder)
}
