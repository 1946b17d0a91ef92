/*
 * Keeps the comment composer's input state in one place. The draft text lives in the
 * SavedStateHandle. The composer mode (new post, edit, reply, loading), the send-enabled flag and
 * the attachments are published as LiveData, while sticker, GIF, mention and target ids are plain
 * fields. editComment, replyTo, cancelReply and reset rewrite those fields and then publish a mode
 * through setState, and the text, attachment and sticker setters recompute the send flag.
 * buildSnapshot gathers everything for sending, and init subscribes to configuration and app
 * limits until onCleared.
 */
package uk.co.valroro.feature.comment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetAppLimits
import uk.co.valroro.feature.configuration.domain.GetConfiguration

/**
 * Owns all mutable shared-input state for the comment composer.
 */
@HiltViewModel
class CommentInputViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val configurationUseCase: GetConfiguration,
    private val appLimitsUseCase: GetAppLimits,
) : ViewModel() {

    private val stateData = MutableLiveData<CommentInputState>(CommentInputState.NewPost)
    private val sendEnabledData = MutableLiveData(false)
    private val attachmentsData = MutableLiveData<List<AttachmentPreviewItem>>(emptyList())

    /**
     * These getters hand out the MutableLiveData itself, so callers can write to it as well as
     * observe it.
     */
    fun getStateData(): MutableLiveData<CommentInputState> = stateData
    fun getSendEnabledData(): MutableLiveData<Boolean> = sendEnabledData
    fun getAttachmentsData(): MutableLiveData<List<AttachmentPreviewItem>> = attachmentsData

    // Holds the state that was current before the latest state change.
    private var state: CommentInputState = CommentInputState.NewPost
    /**
     * Returns the previous state recorded by setState, not the one stateData currently publishes.
     * Before any change it is NewPost.
     */
    fun getState(): CommentInputState = state

    private var lastDraftContent: String? = null

    /**
     * The draft is read back from the saved-state key "content", so it lasts as long as the
     * SavedStateHandle does. setDraftContent writes the same key.
     */
    fun getDraftContent(): String? = savedStateHandle["content"]

    /**
     * Every text change recomputes the send flag, since text alone can enable sending.
     */
    fun setDraftContent(value: String?) {
        lastDraftContent = value
        savedStateHandle["content"] = value
        updateSendEnabled()
    }

    fun getEditingCommentId(): String? = editingCommentId
    fun getStickerId(): String? = stickerId
    fun getGifUrl(): String? = gifUrl
    fun hasAttachments(): Boolean = !attachmentsData.value.isNullOrEmpty()

    /** Builds a snapshot of the current input state. */
    fun buildSnapshot(): CommentInputSnapshot = CommentInputSnapshot(
        content = if (getDraftContent().isNullOrBlank()) null else getDraftContent(),
        attachments = attachmentsData.value ?: emptyList(),
        // A copy: reset() clears the composer's own list once the snapshot is handed on.
        mentionIds = mentionIds.toList(),
        stickerId = stickerId,
        gifUrl = gifUrl,
        editingCommentId = editingCommentId,
        replyToId = replyToId,
    )

    private var editingCommentId: String? = null
    private var replyToId: String? = null
    private var stickerId: String? = null
    private var gifUrl: String? = null
    private val mentionIds = mutableListOf<String>()
    // The replied-to author's id, added by replyTo and taken out again by cancelReply.
    private var replyMentionId: String? = null

    fun editComment(comment: Comment) {
        editingCommentId = comment.id
        replyToId = null
        mentionIds.clear()
        mentionIds.addAll(comment.mentionIds)
        setState(CommentInputState.Edit(comment.content, mentionIds, comment.parentId))
    }

    fun resetEdit() {
        editingCommentId = null
        setState(CommentInputState.NewPost)
    }

    fun replyTo(comment: Comment) {
        val author = comment.author
        editingCommentId = null
        // A reply attaches to the comment's parent when it has one. Replying to a comment whose
        // parentId is p1 sets replyToId to p1, while replying to comment c1 with no parent sets it
        // to c1.
        replyToId = comment.parentId ?: comment.id
        mentionIds.clear()
        replyMentionId = author?.id
        // The author's id is prefilled as a mention and remembered in replyMentionId, so
        // cancelReply can remove just that entry. With no author, the mention list stays empty.
        author?.id?.let(mentionIds::add)
        setState(CommentInputState.Reply(author?.displayName))
    }

    fun cancelReply() {
        editingCommentId = null
        replyToId = null
        // Only the replied-to author's mention goes; mentions picked while typing stay with the text.
        replyMentionId?.let { mentionIds.remove(it) }
        replyMentionId = null
        setState(CommentInputState.NewPost)
    }

    fun setAttachments(attachments: List<AttachmentPreviewItem>) {
        attachmentsData.value = attachments
        updateSendEnabled()
    }

    fun clearAttachments() {
        attachmentsData.value = emptyList()
        updateSendEnabled()
    }

    fun setStickerId(id: String?) {
        stickerId = id
        updateSendEnabled()
    }

    fun setGifUrl(url: String?) {
        gifUrl = url
    }

    fun addMention(mentionId: String) {
        mentionIds.add(mentionId)
    }

    /**
     * Clears the target ids, GIF, sticker, mentions and attachments and closes the emoji picker,
     * but leaves the draft text in the saved state, so the recomputed send flag still follows that
     * text.
     */
    fun reset() {
        closeEmojiPicker()
        editingCommentId = null
        replyToId = null
        gifUrl = null
        stickerId = null
        mentionIds.clear()
        attachmentsData.value = emptyList()
        updateSendEnabled()
        setState(CommentInputState.NewPost)
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        // Ending loading returns to NewPost rather than to the mode that was active before loading
        // began.
        if (isLoading) setState(CommentInputState.Loading) else setState(CommentInputState.NewPost)
    }

    fun isLoading(): Boolean = loading
    private var loading: Boolean = false

    private val emojiPickerOpen = MutableLiveData(false)
    fun getEmojiPickerOpenLive(): LiveData<Boolean> = emojiPickerOpen

    /**
     * Stays false until the app limits arrive; init shows how a failure sets it.
     */
    val characterLimitReached: LiveData<Boolean> get() = characterLimitReached_
    private val characterLimitReached_ = MutableLiveData(false)

    fun toggleEmojiPicker() {
        emojiPickerOpen.value = !(emojiPickerOpen.value ?: false)
    }

    fun closeEmojiPicker() {
        emojiPickerOpen.value = false
    }

    fun isEmojiPickerOpen(): Boolean = emojiPickerOpen.value ?: false

    /**
     * Falls back to NewPost if the LiveData holds no value.
     */
    private fun currentState(): CommentInputState = stateData.value ?: CommentInputState.NewPost

    /**
     * The outgoing value is stored in state before the new one is published, which is what
     * getState reports. This uses setValue, so it must run on the main thread.
     */
    private fun setState(state: CommentInputState) {
        this.state = currentState()
        stateData.value = state
    }

    /**
     * Sending needs non-blank text, at least one attachment or a sticker; the GIF URL and mentions
     * are not counted. For example, a draft of "   " with no attachments and no sticker gives
     * false, while the same draft plus one attachment gives true.
     */
    private fun updateSendEnabled() {
        val hasAttachments = !attachmentsData.value.isNullOrEmpty()
        val hasSticker = stickerId != null
        val hasContent = !getDraftContent().isNullOrBlank()
        sendEnabledData.value = hasContent || hasAttachments || hasSticker
    }

    private val stickersEnabled = MutableLiveData(false)
    fun getStickersEnabledLive(): LiveData<Boolean> = stickersEnabled

    private val disposables = CompositeDisposable()

    init {
        // Each emitted configuration updates the stickers flag through postValue, which may be
        // called from any thread, and an error turns stickers off.
        configurationUseCase()
            .map(Configuration::stickerPacksEnabled)
            .subscribeBy(
                onNext = { enabled -> stickersEnabled.postValue(enabled) },
                onError = { stickersEnabled.postValue(false) }
            )
            .addTo(disposables)

        // App limits arrive as a single result, and a failure is treated as the character limit
        // being reached.
        appLimitsUseCase()
            .subscribeBy(
                onSuccess = {
                    characterLimitReached_.postValue(it.commentLimits.characterLimitReached)
                },
                onError = { characterLimitReached_.postValue(true) }
            )
            .addTo(disposables)
    }

    /**
     * Clearing the disposables ends both subscriptions, so no more values are posted once the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
