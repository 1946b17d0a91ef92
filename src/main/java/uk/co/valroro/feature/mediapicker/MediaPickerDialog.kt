package uk.co.valroro.feature.mediapicker

import androidx.fragment.app.Fragment
import java.util.EnumSet
import uk.co.valroro.lib.dialog.TextItemDialog
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * A list of media sources (camera, gallery, files), shown as a [TextItemDialog]; the chosen item
 * comes back to the listener set with [Manager.setOnItemSelectedListener].
 */
class MediaPickerDialog internal constructor(
    private val fragment: Fragment,
    private val tag: String,
    private val items: EnumSet<Item>,
) {
    enum class Item(val labelRes: Int) {
        TAKE_PHOTO(ResourcesR.string.media_picker_take_photo),
        TAKE_VIDEO(ResourcesR.string.media_picker_take_video),
        GALLERY_PHOTOS(ResourcesR.string.media_picker_gallery_photos),
        GALLERY_VIDEOS(ResourcesR.string.media_picker_gallery_videos),
        SELECT_FILES(ResourcesR.string.media_picker_select_files),
    }

    fun show() {
        TextItemDialog.manager(fragment).show(tag) { builder ->
            Manager.buildItemDialog(fragment, ArrayList(items), builder)
        }
    }

    class Manager internal constructor(private val fragment: Fragment) {

        /** The items of each dialog created, by tag, in the order the dialog lists them. */
        private val itemsByTag = mutableMapOf<String, List<Item>>()

        fun create(tag: String, items: EnumSet<Item>): MediaPickerDialog {
            itemsByTag[tag] = items.toList()
            return MediaPickerDialog(fragment, tag, items)
        }

        /** Registers [listener] for the item chosen in the dialog created with [tag]. */
        fun setOnItemSelectedListener(tag: String, listener: (Item) -> Unit) {
            TextItemDialog.manager(fragment).setOnResultListener(tag) { position ->
                itemsByTag[tag]?.getOrNull(position)?.let(listener)
            }
        }

        companion object {
            /** Lists [items] by their labels. */
            @JvmStatic
            fun buildItemDialog(fragment: Fragment, items: ArrayList<Item>, builder: TextItemDialog.Builder): Any {
                builder.items(items.map { fragment.getString(it.labelRes) })
                return Unit
            }
        }
    }

    companion object {
        fun manager(fragment: Fragment): Manager = Manager(fragment)
    }
}
