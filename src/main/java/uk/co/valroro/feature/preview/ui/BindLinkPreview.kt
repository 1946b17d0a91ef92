package uk.co.valroro.feature.preview.ui

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import uk.co.valroro.feature.preview.domain.LinkPreview
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent

/**
 * A link preview card bound to an edit text: links typed into the text are looked up and shown in
 * the card.
 */
class BoundLinkPreview internal constructor(private val controller: LinkPreviewController) {

    /** The preview currently shown (null once it is closed or nothing was found), as events. */
    fun liveData(): LiveData<SingleUseEvent<LinkPreview?>> = controller.previewEvents()

    fun hide() = controller.hide()
}

/**
 * Binds [card] to [editText] for the lifetime of this fragment's view. Call from onViewCreated.
 */
fun Fragment.bindLinkPreview(card: LinkPreviewCard, editText: EditText): BoundLinkPreview {
    val viewModel = ViewModelProvider(this)[LinkPreviewController.PreviewViewModel::class.java]
    val controller = LinkPreviewController(viewModel, card, editText)
    viewLifecycleOwner.lifecycle.addObserver(controller)
    return BoundLinkPreview(controller)
}
