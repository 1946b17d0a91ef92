package uk.co.valroro.feature.comment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.ui.sticker.StickerPageWidget
import uk.co.valroro.feature.comment.ui.sticker.StickersViewModel
import uk.co.valroro.feature.gif.ui.GiphyNavigation
import uk.co.valroro.feature.mediapicker.PickGalleryMedia
import uk.co.valroro.feature.mention.ui.AtMentionWatcherFactory
import uk.co.valroro.lib.resources.R
import uk.co.valroro.view.EditTextSelectable

/**
 * The comment composer: a text field, Photo, GIF and Sticker (when the screen hands on [pickPhotos],
 * [giphy] and [stickers], and the community has sticker packs) and Send. The draft, its photos, GIF
 * and sticker, the reply target, the members mentioned (see [watchMentions]) and whether Send is
 * enabled live in [viewModel]; Send hands the snapshot to [onSend], and the composer is cleared when
 * [onSend] took it.
 */
class CommentInputPresenter(
    context: Context,
    owner: LifecycleOwner,
    private val viewModel: CommentInputViewModel,
    pickPhotos: PickGalleryMedia? = null,
    giphy: GiphyNavigation? = null,
    stickers: StickersViewModel? = null,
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

    val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(suggestions)
        addView(stickerPage)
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
        send.setOnClickListener {
            if (onSend(viewModel.buildSnapshot())) {
                viewModel.reset()
                input.text = null
            }
        }
        input.doAfterTextChanged { viewModel.setDraftContent(it?.toString()) }
        photo.setOnClickListener {
            pickPhotos?.launch { file ->
                viewModel.setAttachments(viewModel.getAttachmentsData().value.orEmpty() + AttachmentPreviewItem.Image(uri = file.uri.toString()))
            }
        }
        // The photos picked so far are counted on the button; sending clears them.
        viewModel.getAttachmentsData().observe(owner) { photos ->
            photo.text = context.getString(R.string.comment_photo) + if (photos.isEmpty()) "" else " ${photos.size}"
            gif.isSelected = viewModel.getGifUrl() != null
            sticker.isSelected = viewModel.getStickerId() != null
        }
        gif.setOnClickListener {
            giphy?.navigate { picked ->
                viewModel.setGifUrl(picked.url)
                gif.isSelected = true
            }
        }
        if (stickers != null) {
            viewModel.getStickersEnabledLive().observe(owner) { sticker.isVisible = it }
            sticker.setOnClickListener {
                if (stickerPage.childCount > 0) {
                    stickerPage.isVisible = !stickerPage.isVisible
                } else {
                    StickerPageWidget(stickerPage, owner, stickers) { picked ->
                        viewModel.setStickerId(picked.id)
                        sticker.isSelected = true
                        stickerPage.isVisible = false
                    }
                }
            }
        }
        viewModel.getSendEnabledData().observe(owner) { send.isEnabled = it }
        viewModel.getStateData().observe(owner) { state ->
            input.hint = when (state) {
                is CommentInputState.Reply -> context.getString(R.string.comment_replying_to, state.authorName.orEmpty())
                else -> context.getString(R.string.comment_hint)
            }
        }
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
}
