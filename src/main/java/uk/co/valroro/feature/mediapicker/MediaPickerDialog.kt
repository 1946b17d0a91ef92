package uk.co.valroro.feature.mediapicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.util.EnumSet
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * A list of media sources (camera, gallery, files). It lives in a [MediaPickerDialogFragment], so it
 * survives configuration changes; the chosen item comes back as a fragment result under the
 * dialog's tag, to the listener set with [Manager.setOnItemSelectedListener].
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
        val manager = fragment.childFragmentManager
        // A dialog already open under this tag is not stacked a second time.
        if (manager.findFragmentByTag(tag) != null) return
        MediaPickerDialogFragment().apply {
            arguments = bundleOf(
                KEY_REQUEST to this@MediaPickerDialog.tag,
                KEY_ITEMS to items.map { it.name }.toTypedArray(),
            )
        }.show(manager, tag)
    }

    class Manager internal constructor(private val fragment: Fragment) {

        fun create(tag: String, items: EnumSet<Item>): MediaPickerDialog =
            MediaPickerDialog(fragment, tag, items)

        /** Registers [listener] for the item chosen in the dialog created with [tag]. */
        fun setOnItemSelectedListener(tag: String, listener: (Item) -> Unit) {
            fragment.childFragmentManager.setFragmentResultListener(tag, fragment) { key, bundle ->
                if (key != tag) return@setFragmentResultListener
                val name = bundle.getString(KEY_RESULT) ?: return@setFragmentResultListener
                listener(Item.valueOf(name))
            }
        }
    }

    class MediaPickerDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val requestKey = args.getString(KEY_REQUEST).orEmpty()
            val items = args.getStringArray(KEY_ITEMS).orEmpty().map { Item.valueOf(it) }
            return AlertDialog.Builder(requireContext())
                .setItems(items.map { getString(it.labelRes) }.toTypedArray()) { _, which ->
                    parentFragmentManager.setFragmentResult(requestKey, bundleOf(KEY_RESULT to items[which].name))
                }
                .create()
        }
    }

    companion object {
        private const val KEY_REQUEST = "media_picker_request"
        private const val KEY_ITEMS = "media_picker_items"
        private const val KEY_RESULT = "media_picker_result"

        fun manager(fragment: Fragment): Manager = Manager(fragment)
    }
}
