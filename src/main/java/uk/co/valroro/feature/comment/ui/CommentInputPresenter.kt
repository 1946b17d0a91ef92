package uk.co.valroro.feature.comment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.ui.sticker.StickerPageWidget
import uk.co.valroro.feature.comment.ui.sticker.StickersViewModel
import uk.co.valroro.feature.gif.ui.GiphyNavigation
import uk.co.valroro.feature.mediapicker.CapturedFile
import uk.co.valroro.feature.mediapicker.MediaPickerDialog
import uk.co.valroro.feature.mediapicker.PickGalleryMedia
import uk.co.valroro.feature.sticker.domain.Sticker
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.feature.mention.ui.AtMentionWatcherFactory
import uk.co.valroro.lib.resources.R
import uk.co.valroro.view.EditTextSelectable

/**
 * The comment composer: a text field, Photo, GIF and Sticker (when the screen hands on [pickPhotos],
 * [giphy] and [stickers], and the community has sticker packs) and Send. The draft, its photos, GIF
 * and sticker, the reply target, the members mentioned (see [watchMentions]) and whether Send is
 * enabled live in [viewModel]; Send hands the snapshot to [onSend], and the composer is cleared when
 * [onSend] took it. While the draft replies to a comment, Cancel reply makes it a comment on the post
 * again. Taps and picks run through the first commit's [CommentInputPresenterClickListener] and
 * [CommentInputPresenterArgCallback], which call the handlers in the companion.
 */
class CommentInputPresenter(
    context: Context,
    private val owner: LifecycleOwner,
    private val viewModel: CommentInputViewModel,
    private val pickPhotos: PickGalleryMedia? = null,
    giphy: GiphyNavigation? = null,
    private val stickers: StickersViewModel? = null,
    private val onSend: (CommentInputSnapshot) -> Boolean,
) {
    private val input = EditTextSelectable(context)
    // Where the mention watcher lists the members matching an "@" being typed.
    private val suggestions = FrameLayout(context).apply {
        isVisible = false
        addView(RecyclerView(context).apply { id = uk.co.valroro.feature.mention.R.id.mention_list })
    }
    private val photo = Button(context)
    private val gif = Button(context).apply { setText(R.string.comment_gif) }
    private val sticker = Button(context).apply {
        setText(R.string.comment_sticker)
        isVisible = false
    }
    // Where the sticker picker opens, once Sticker is first tapped.
    private val stickerPage = FrameLayout(context)
    private val send = Button(context)
    // Shown while the draft replies to a comment: the draft then goes to the post instead.
    private val stopReply = Button(context).apply {
        setText(R.string.comment_stop_reply)
        isVisible = false
    }

    val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(suggestions)
        addView(stickerPage)
        addView(stopReply)
        addView(LinearLayout(context).apply {
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            if (pickPhotos != null) addView(photo)
            if (giphy != null) addView(gif)
            if (stickers != null) addView(sticker)
            addView(send)
        })
    }

    init {
        send.setText(R.string.comment_send)
        send.setOnClickListener(CommentInputPresenterClickListener(this, 3))
        stopReply.setOnClickListener(CommentInputPresenterClickListener(this, 1))
        input.doAfterTextChanged { viewModel.setDraftContent(it?.toString()) }
        photo.setOnClickListener(CommentInputPresenterClickListener(this, 0))
        // The photos picked so far are counted on the button; sending clears them.
        viewModel.getAttachmentsData().observe(owner) { photos ->
            photo.text = context.getString(R.string.comment_photo) + if (photos.isEmpty()) "" else " ${photos.size}"
            gif.isSelected = viewModel.getGifUrl() != null
            sticker.isSelected = viewModel.getStickerId() != null
        }
        gif.setOnClickListener { giphy?.navigate(CommentInputPresenterArgCallback(this, 6).returning()) }
        if (stickers != null) {
            viewModel.getStickersEnabledLive().observe(owner) { sticker.isVisible = it }
            sticker.setOnClickListener(CommentInputPresenterClickListener(this, 5))
        }
        val onSendEnabled = CommentInputPresenterArgCallback(this, 8)
        viewModel.getSendEnabledData().observe(owner) { onSendEnabled(it) }
        viewModel.getStateData().observe(owner) { state ->
            input.hint = when (state) {
                is CommentInputState.Reply -> context.getString(R.string.comment_replying_to, state.authorName.orEmpty())
                else -> context.getString(R.string.comment_hint)
            }
            stopReply.isVisible = state is CommentInputState.Reply
        }
    }

    private fun addAttachment(item: AttachmentPreviewItem) {
        viewModel.setAttachments(viewModel.getAttachmentsData().value.orEmpty() + item)
    }

    /**
     * Suggests members as "@name" is typed; one picked is mentioned in the comment. Call once
     * [view] is in the screen's view tree.
     */
    fun watchMentions(factory: AtMentionWatcherFactory) {
        factory.create(suggestions, input).setOnMentionSelected(viewModel::addMention)
    }

    /** Loads the viewer's own [comment] into the composer; Send then saves it. */
    fun edit(comment: Comment) {
        viewModel.editComment(comment)
        input.setText(comment.content)
        input.requestFocus()
    }

    fun replyTo(comment: Comment) {
        viewModel.replyTo(comment)
        input.requestFocus()
    }

    companion object {
        /** The first commit's dispatchers are untyped functions; each is handed on as the type its caller takes. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> Function1<Any?, Any?>.returning(): (T) -> Unit = this as (T) -> Unit

        /** A video picked from the gallery is attached. */
        @JvmStatic
        fun onVideoPicked(presenter: CommentInputPresenter, file: DocumentFile): Any {
            presenter.addAttachment(AttachmentPreviewItem.Video(uri = file.uri.toString()))
            return Unit
        }

        /** Photo shows only while the media pickers are enabled (and the screen hands one on). */
        @JvmStatic
        fun onMediaPickersEnabledChanged(presenter: CommentInputPresenter, enabled: Boolean): Any {
            presenter.photo.isVisible = enabled && presenter.pickPhotos != null
            return Unit
        }

        /** A link's preview, handed out once: the composer shows no card, so the link stays in the text alone. */
        @JvmStatic
        fun onLinkPreviewEvent(presenter: CommentInputPresenter, event: SingleUseEvent<*>): Any {
            event.getContentIfNotHandled()
            return Unit
        }

        @JvmStatic
        fun removeAttachment(presenter: CommentInputPresenter, item: AttachmentPreviewItem): Any {
            presenter.viewModel.setAttachments(presenter.viewModel.getAttachmentsData().value.orEmpty() - item)
            return Unit
        }

        /** A photo taken with the camera is attached. */
        @JvmStatic
        fun onCameraImage(presenter: CommentInputPresenter, file: CapturedFile): Any {
            presenter.addAttachment(AttachmentPreviewItem.Image(uri = file.uri.toString()))
            return Unit
        }

        /** A photo picked from the gallery is attached; Photo counts them. */
        @JvmStatic
        fun onImagePicked(presenter: CommentInputPresenter, file: DocumentFile): Any {
            presenter.addAttachment(AttachmentPreviewItem.Image(uri = file.uri.toString()))
            return Unit
        }

        @JvmStatic
        fun onGifPicked(presenter: CommentInputPresenter, gif: GiphyNavigation.GifImage): Any {
            presenter.viewModel.setGifUrl(gif.url)
            presenter.gif.isSelected = true
            return Unit
        }

        /** The sticker picked is the comment's; the picker closes. */
        @JvmStatic
        fun onStickerPicked(presenter: CommentInputPresenter, sticker: Sticker): Any {
            presenter.viewModel.setStickerId(sticker.id)
            presenter.sticker.isSelected = true
            presenter.stickerPage.isVisible = false
            return Unit
        }

        @JvmStatic
        fun onSendEnabledChanged(presenter: CommentInputPresenter, enabled: Boolean): Any {
            presenter.send.isEnabled = enabled
            return Unit
        }

        /** A video taken with the camera is attached. */
        @JvmStatic
        fun onCameraVideo(presenter: CommentInputPresenter, file: CapturedFile): Any {
            presenter.addAttachment(AttachmentPreviewItem.Video(uri = file.uri.toString()))
            return Unit
        }

        /** A source chosen in the media picker: the gallery's photos open the photo picker; the composer has no other source. */
        @JvmStatic
        fun onMediaPickerItemSelected(presenter: CommentInputPresenter, item: MediaPickerDialog.Item): Any {
            if (item == MediaPickerDialog.Item.GALLERY_PHOTOS) onAttachButtonClicked(presenter, presenter.photo)
            return Unit
        }

        /** Photo opens the gallery's photo picker. */
        @JvmStatic
        fun onAttachButtonClicked(presenter: CommentInputPresenter, view: View) {
            presenter.pickPhotos?.launch(CommentInputPresenterArgCallback(presenter, 5).returning())
        }

        /** The draft no longer replies: it goes to the post. */
        @JvmStatic
        fun onStopReplyClicked(presenter: CommentInputPresenter, view: View) {
            presenter.viewModel.cancelReply()
        }

        /** Post sends the draft as Send does. */
        @JvmStatic
        fun onPostClicked(presenter: CommentInputPresenter, view: View) = onSendButtonClicked(presenter, view)

        /** Send hands the draft on; the composer is cleared when it was taken. */
        @JvmStatic
        fun onSendButtonClicked(presenter: CommentInputPresenter, view: View) {
            if (presenter.onSend(presenter.viewModel.buildSnapshot())) {
                presenter.viewModel.reset()
                presenter.input.text = null
            }
        }

        /** A request to send (the keyboard's send key): sent as Send does, while Send is enabled. */
        @JvmStatic
        fun onSendRequestClicked(presenter: CommentInputPresenter, view: View) {
            if (presenter.send.isEnabled) onSendButtonClicked(presenter, view)
        }

        /** Sticker opens the sticker picker the first time, then shows or hides it. */
        @JvmStatic
        fun onStickerButtonClicked(presenter: CommentInputPresenter, view: View) {
            val stickers = presenter.stickers ?: return
            if (presenter.stickerPage.childCount > 0) {
                presenter.stickerPage.isVisible = !presenter.stickerPage.isVisible
            } else {
                StickerPageWidget(presenter.stickerPage, presenter.owner, stickers, CommentInputPresenterArgCallback(presenter, 7).returning())
            }
        }
    }
}
