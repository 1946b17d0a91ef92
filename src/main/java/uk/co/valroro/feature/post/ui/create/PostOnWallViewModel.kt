/*
 * Keeps the editor state in currentState and sends every change through update, which publishes to
 * a LiveData the screen observes, holding publishing back while an edited post is still loading.
 * Groups, app limits and the post being edited are loaded once at construction, each merging into
 * the same state as it arrives. A submit snapshots the state, uploads local media while reporting
 * progress into it, then creates or edits the post and reloads it. Success and failure land in
 * state fields paired with one-shot callbacks the screen calls after showing them. The schedule
 * date lives in a separate LiveData.
 */
package uk.co.valroro.feature.post.ui.create

import android.app.Application
import android.text.Editable
import android.text.Spanned
import android.text.SpannableStringBuilder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.time.ZonedDateTime
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.configuration.domain.AppLimits
import uk.co.valroro.feature.configuration.domain.GetAppLimits
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.group.ui.GroupKey
import uk.co.valroro.feature.mention.ui.Highlight
import uk.co.valroro.feature.mention.ui.HighlightClickableSpan
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.post.data.CreatePost
import uk.co.valroro.feature.post.data.EditPost
import uk.co.valroro.feature.post.domain.CreatePostOptions
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepository
import uk.co.valroro.feature.post.domain.UpdatePostOptions
import uk.co.valroro.feature.upload.domain.BatchFileUpload
import uk.co.valroro.feature.upload.domain.UploadFile
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.dialog.TextSwitch

/**
 * Creates a post on a group wall, or edits an existing one (when the arguments carry a post id).
 * Text, attachments, schedule date, link preview and advanced options are collected in [State];
 * submitting uploads the local files first, then creates or updates the post.
 */
@HiltViewModel
class PostOnWallViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    private val postsRepository: PostsRepository,
    private val createPost: CreatePost,
    private val onPostCreate: OnPostCreate,
    private val editPost: EditPost,
    private val onPostEdit: OnPostEdit,
    private val batchFileUpload: BatchFileUpload,
    private val uploadFileFactory: UploadFile.Factory,
    private val createPostOptionsFactory: CreatePostOptions.Factory,
    private val observeAccountGroups: ObserveAccountGroups,
    private val postCogwheel: PostCogwheel,
    private val observeAccount: ObserveAccount,
    private val getConfiguration: GetConfiguration,
    private val getAppLimits: GetAppLimits,
    private val getPaywall: GetPaywall,
) : AndroidViewModel(application) {

    /**
     * Immutable; every change is a copy made in update. Each result that must be acted on once
     * (postError, uploadError, a saved post) travels with a callback the screen calls after
     * showing it, so later states no longer carry it.
     */
    data class State(
        val textSpannable: CharSequence? = null,
        val group: Group? = null,
        val availableGroups: List<Group> = emptyList(),
        val attachments: List<AttachmentPreviewItem> = emptyList(),
        val linkPreviewUrl: String? = null,
        val advancedOptions: List<TextSwitch> = emptyList(),
        val isVideoDisabled: Boolean = false,
        val isGifEnabled: Boolean = true,
        val isGoLiveVisible: Boolean = false,
        val isGoLiveBlocked: Boolean = false,
        val goLiveBlockedReason: String? = null,
        /** Upload progress in percent while submitting, null otherwise. */
        val uploadProgress: Int? = null,
        val postError: Throwable? = null,
        val onPostErrorShown: (() -> Unit)? = null,
        val uploadError: Throwable? = null,
        val onUploadErrorShown: (() -> Unit)? = null,
        val onPostSuccessShown: (() -> Unit)? = null,
        val savedPostId: String? = null,
        val createdPost: Post? = null,
        val editedPost: Post? = null,
    ) {
        /**
         * Example: text of only spaces with no attachments has no content; the same text with one
         * image does.
         */
        val hasContent: Boolean
            get() = !textSpannable.isNullOrBlank() || attachments.isNotEmpty()
    }

    /**
     * Throws IllegalArgumentException naming the key when the arguments lack PostOnWallArgs.
     */
    val args: PostOnWallArgs = requireNotNull(savedStateHandle.get<PostOnWallArgs>(ARGS_KEY)) {
        "PostOnWallViewModel needs PostOnWallArgs under \"$ARGS_KEY\""
    }

    /**
     * Fixed for the view model's life; it picks saveEdit over create, holds back publishing until
     * the post loads, and hides go-live.
     */
    val isEditing: Boolean = args.postId != null

    /** Opened on its own (e.g. from a link) rather than from a screen waiting for its result. */
    val isStandalone: Boolean
        get() = args.isStandalone

    /** The group the post goes to; changed with [changeGroup]. */
    var groupKey: String = args.groupKey
        /**
         * Read when the create request is built, not taken from the submit snapshot, so a group
         * change made during the upload is the one sent.
         */
        private set

    /** Mentions are looked up among this group's members. */
    val mentionGroupId: String?
        get() = currentState.group?.id

    /**
     * True when no further media can be attached: the attachment limit is already reached.
     */
    val canAttachVideoToEvent: Boolean
        get() = currentState.attachments.size >= MAX_ATTACHMENTS

    /**
     * Every Rx subscription of the view model, disposed in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written only by publish, so observers see nothing while an edited post is still loading.
     */
    private val state = MutableLiveData<State>()
    /**
     * Kept outside State and untouched by update, so clearing the draft must reset it separately.
     */
    private val scheduledAt = MutableLiveData<ZonedDateTime?>(null)
    /**
     * Always the latest state, even while publishing is held back.
     */
    private var currentState = State()

    /**
     * While editing, nothing is published before the post has loaded, so the first state the
     * screen sees already carries the saved text.
     */
    private var isLoaded = !isEditing

    /**
     * The live stream attachment is set before the first publish, so a post opened for a stream
     * shows it at once; while editing that publish does nothing. The three loads then run
     * independently, each merging into currentState when it arrives.
     */
    init {
        args.liveStreamId?.let { streamId ->
            currentState = currentState.copy(attachments = listOf(AttachmentPreviewItem.LiveStream(streamId)))
        }
        publish()
        loadGroups()
        loadAppLimits()
        if (isEditing) loadPost(requireNotNull(args.postId))
    }

    fun stateLiveData(): LiveData<State> = state

    fun scheduledAtLiveData(): LiveData<ZonedDateTime?> = scheduledAt

    fun updateTextSpannable(text: Editable?) {
        // A copy, so later edits of the field do not change the stored text.
        update { it.copy(textSpannable = text?.let(::SpannableStringBuilder)) }
    }

    fun updateLinkPreview(url: String?) {
        update { it.copy(linkPreviewUrl = url) }
    }

    /**
     * Later emissions in loadGroups leave advancedOptions as it is whenever it is non-empty.
     */
    fun updateOptions(options: List<TextSwitch>) {
        update { state -> StateMapper(state, 0).invoke(options) as State }
    }

    fun onScheduleDateChanged(dateTime: ZonedDateTime?) {
        // Not routed through update, so the date goes out at once even while an edited post is
        // loading; it is read when the request is built rather than from the snapshot.
        scheduledAt.value = dateTime
    }

    fun changeGroup(key: GroupKey) {
        // groupKey changes even when the key is not among the loaded groups; the shown group then
        // stays as it was.
        groupKey = key.value
        update { state ->
            val group = state.availableGroups.findGroup(key.value) ?: state.group
            // The options are rebuilt for the new group with no current choice, so every switch
            // starts unchecked, and a group the member does not administer leaves none.
            StateMapper(state.copy(group = group), 1).invoke(postCogwheel.options(group)) as State
        }
    }

    /**
     * A GIF replaces every other attachment; anything else replaces a GIF. At most
     * [MAX_ATTACHMENTS] are kept.
     */
    fun addAttachmentPreviewItems(items: List<AttachmentPreviewItem>) {
        // An empty list leaves the state untouched and publishes nothing.
        if (items.isEmpty()) return
        // Example: with [image A, GIF G] attached, adding [video V] gives [A, V], and adding [GIF
        // H, image B] gives [H]. With four images attached, adding three more keeps the four and
        // the first new one. An item whose key is already attached is kept once, in its old place.
        update { state ->
            val attachments = if (items.any { it is AttachmentPreviewItem.Gif }) {
                // Only the first GIF of the batch is kept; the batch's other items are dropped.
                items.filterIsInstance<AttachmentPreviewItem.Gif>().take(1)
            } else {
                (state.attachments.filterNot { it is AttachmentPreviewItem.Gif } + items)
                    .distinctBy { it.key }
                    .take(MAX_ATTACHMENTS)
            }
            state.copy(attachments = attachments)
        }
    }

    fun removeAttachmentPreviewItem(item: AttachmentPreviewItem) {
        // Removes every attachment with that key; an item not in the list changes nothing but
        // still republishes.
        update { state -> state.copy(attachments = state.attachments.filterNot { it.key == item.key }) }
    }

    /**
     * Same as saveToBackendOrPublish.
     */
    fun submitPost() = saveToBackendOrPublish()

    /** Uploads the local files, then creates the post, or saves the edit. */
    fun saveToBackendOrPublish() {
        // Taken before uploadProgress is set, so text, attachments, link preview and options
        // edited during the upload do not change what is sent.
        val snapshot = currentState
        // A save is running while uploadProgress is non-null; onSaved and onSaveError set it back
        // to null, so a second tap in between does nothing.
        if (snapshot.uploadProgress != null) return
        // Zero at once, so progress shows even when nothing needs uploading.
        update { it.copy(uploadProgress = 0) }
        // Upload first, then the create or edit request and the reload, with the outcome handled
        // on the main thread, where update may write the LiveData.
        uploadFiles(snapshot.attachments)
            .flatMap { batch -> if (isEditing) saveEdit(snapshot, batch) else create(snapshot, batch) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ::onSaved,
                onError = ::onSaveError,
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes every load and any save still running; a save disposed this way calls neither
        // onSaved nor onSaveError.
        disposables.clear()
        super.onCleared()
    }

    private fun uploadFiles(attachments: List<AttachmentPreviewItem>): Single<UploadFileStatus.Batch> {
        // Only image, video and file items are uploaded; GIFs and live streams go through without
        // an upload.
        val uris = attachments.mapNotNull { item ->
            when (item) {
                is AttachmentPreviewItem.Image -> item.uri
                is AttachmentPreviewItem.Video -> item.uri
                is AttachmentPreviewItem.File -> item.uri
                else -> null
            }
        }
        // With nothing to upload an empty batch comes back at once, and progress stays at 0.
        if (uris.isEmpty()) return Single.just(UploadFileStatus.Batch(emptyMap()))
        // The UploadFiles are made when the Single is subscribed, not when uploadFiles is called;
        // progress is delivered on the main thread because onUploadProgress writes state.
        return Single.fromCallable { uris.map(uploadFileFactory::create).toSet() }
            .flatMapObservable { files -> batchFileUpload(files) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::onUploadProgress)
            .lastOrError()
            .flatMap { batch ->
                val failed = batch.statuses.values.firstNotNullOfOrNull { it.state as? UploadFileStatus.State.Failed }
                // Only the last batch is checked: the first file in a Failed state fails the whole
                // save with UploadFailed, so no post is created or edited. lastOrError also fails
                // the save when the upload emits no batch.
                if (failed != null) Single.error(UploadFailed(failed.error)) else Single.just(batch)
            }
    }

    /**
     * Example: two files at progress 0.5 and 1.0 average 0.75, published as 75; the result is
     * clamped to 0..100. A batch without statuses leaves the progress unchanged.
     */
    private fun onUploadProgress(batch: UploadFileStatus.Batch) {
        val statuses = batch.statuses.values
        if (statuses.isEmpty()) return
        val progress = statuses.sumOf { it.progress.toDouble() } / statuses.size
        update { it.copy(uploadProgress = (progress * 100).toInt().coerceIn(0, 100)) }
    }

    private fun create(snapshot: State, batch: UploadFileStatus.Batch): Single<Pair<String, Post?>> {
        // The factory folds the snapshot's attachments and the upload results into these options;
        // subscriberOnly and sharingDisabled are null when the snapshot has no such switch, as for
        // a group the member does not administer.
        val options = createPostOptionsFactory.withUploadStatuses(
            CreatePostOptions(
                groupKey = groupKey,
                content = snapshot.textSpannable,
                externalUrl = snapshot.linkPreviewUrl,
                scheduledAt = scheduledAt.value,
                mentions = snapshot.textSpannable.mentionIds(),
                subscriberOnly = PostCogwheel.isChecked(snapshot.advancedOptions, PostCogwheel.SUBSCRIBER_ONLY),
                sharingDisabled = PostCogwheel.isChecked(snapshot.advancedOptions, PostCogwheel.SHARING_DISABLED),
            ),
            snapshot.attachments,
            batch
        )
        // The Pair carries the new id and the reloaded post, or null for the post when only the
        // reload failed, so a failed reload still counts as a saved post.
        return createPost.createPost(options)
            .toSingle()
            .flatMap { postId ->
                onPostCreate(postId)
                    .map<Pair<String, Post?>> { post -> postId to post }
                    // The post exists even when reloading it fails.
                    .onErrorReturn { error ->
                        Timber.w(error, "Created post $postId could not be reloaded")
                        postId to null
                    }
            }
    }

    private fun saveEdit(snapshot: State, batch: UploadFileStatus.Batch): Single<Pair<String, Post?>> {
        val postId = requireNotNull(args.postId)
        // The create options, with only the group key set, go through the same factory just to
        // turn the attachments and upload results into gif ids, images, videos and attachments.
        val uploaded = createPostOptionsFactory.withUploadStatuses(
            CreatePostOptions(groupKey = groupKey),
            snapshot.attachments,
            batch
        )
        // Empty media lists are sent as null.
        val options = UpdatePostOptions(
            postId = postId,
            content = snapshot.textSpannable,
            externalUrl = snapshot.linkPreviewUrl,
            scheduledAt = scheduledAt.value,
            gifIds = uploaded.gifIds,
            images = uploaded.images?.takeIf { it.isNotEmpty() },
            videos = uploaded.videos?.takeIf { it.isNotEmpty() },
            attachments = uploaded.attachments?.takeIf { it.isNotEmpty() },
            mentions = snapshot.textSpannable.mentionIds(),
            subscriberOnly = PostCogwheel.isChecked(snapshot.advancedOptions, PostCogwheel.SUBSCRIBER_ONLY),
            sharingDisabled = PostCogwheel.isChecked(snapshot.advancedOptions, PostCogwheel.SHARING_DISABLED),
        )
        // The reload is built inside defer, so the post is fetched only after the edit request
        // completes; a failed edit skips it and reaches onSaveError.
        return editPost.editPost(options)
            .andThen(Single.defer {
                onPostEdit(postId)
                    .map<Pair<String, Post?>> { post -> postId to post }
                    // The edit is saved even when reloading the post fails.
                    .onErrorReturn { error ->
                        Timber.w(error, "Edited post $postId could not be reloaded")
                        postId to null
                    }
            })
    }

    private fun onSaved(result: Pair<String, Post?>) {
        // Publishes twice, first the cleared draft and then the result, and observers see both.
        val (postId, post) = result
        clearState()
        // When a created post could not be reloaded, createdPost keeps its earlier value;
        // editedPost is set only while editing and may be null for the same reason. savedPostId is
        // set either way.
        update { state ->
            state.copy(
                uploadProgress = null,
                savedPostId = postId,
                createdPost = if (isEditing) null else post ?: state.createdPost,
                editedPost = if (isEditing) post else null,
                // The saved post is a one-shot result too: once the screen has reacted, later
                // states no longer carry it, so the screen is closed only once.
                onPostSuccessShown = action(state, if (isEditing) 2 else 1),
            )
        }
    }

    /**
     * The post is saved: the draft's text, attachments and link preview go, so nothing is left to discard and the
     * screen closes without asking.
     */
    private fun clearState() {
        // Only these three fields go; group, options, errors and the schedule date stay.
        update { it.copy(textSpannable = null, attachments = emptyList(), linkPreviewUrl = null) }
    }

    private fun onSaveError(error: Throwable) {
        // Every failure ends the save: progress returns to null so the member can submit again.
        Timber.e(error, "Saving the post failed")
        // An UploadFailed is unwrapped to the upload's own error; any other failure, including a
        // failed create or edit request, becomes postError.
        update { state ->
            if (error is UploadFailed) {
                state.copy(
                    uploadProgress = null,
                    uploadError = error.cause ?: error,
                    onUploadErrorShown = action(state, 4),
                )
            } else {
                state.copy(
                    uploadProgress = null,
                    postError = error,
                    onPostErrorShown = action(state, 0),
                )
            }
        }
    }

    private fun loadGroups() {
        // The group is looked up by the current groupKey on every emission, so a later changeGroup
        // is honoured; when the key is missing from the page, the previous group stays.
        observeAccountGroups()
            .map { page -> page.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { groups ->
                    update { state ->
                        val group = groups.findGroup(groupKey) ?: state.group
                        // Advanced options are filled from the group only while empty, so an
                        // earlier choice survives further emissions. Go-live shows only for a new
                        // post in a group the member administers or owns.
                        state.copy(
                            availableGroups = groups,
                            group = group,
                            advancedOptions = state.advancedOptions.ifEmpty { postCogwheel.options(group) },
                            isGoLiveVisible = !isEditing && (group?.isAdmin == true || group?.isOwner == true),
                        )
                    }
                },
                onError = { Timber.e(it, "Groups for the new post could not be loaded") }
            )
            .addTo(disposables)
    }

    private fun loadAppLimits() {
        // A failure is only logged, and the limit flags keep their defaults: video allowed and
        // go-live not blocked.
        getAppLimits()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { limits -> update { state -> StateMapper(state, 2).invoke(limits) as State } },
                onError = { Timber.e(it, "App limits could not be loaded") }
            )
            .addTo(disposables)
    }

    private fun loadPost(postId: String) {
        // Fills the schedule date and the editor text from the saved post. isLoaded is set before
        // update, so that same update publishes the first state; a failure starts publishing too,
        // with the error and an empty text.
        postsRepository.fetchPost(postId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { post ->
                    scheduledAt.value = post.getScheduledAt()
                    isLoaded = true
                    update { it.copy(textSpannable = post.getContent()) }
                },
                onError = { error ->
                    Timber.e(error, "Post $postId could not be loaded for editing")
                    isLoaded = true
                    update { state ->
                        state.copy(
                            postError = error,
                            onPostErrorShown = action(state, 0),
                        )
                    }
                }
            )
            .addTo(disposables)
    }

    private fun update(block: (State) -> State) {
        // Every state change goes through here, so the block always sees the latest currentState;
        // it must run on the main thread, since publish writes LiveData.value.
        currentState = block(currentState)
        publish()
    }

    private fun publish() {
        // While an edited post is loading, changes collect in currentState and go out with the
        // first publish after isLoaded turns true.
        if (isLoaded) state.value = currentState
    }

    /**
     * A key match wins over an id match, so the value passed may be either a key or an id.
     */
    private fun List<Group>.findGroup(key: String): Group? =
        firstOrNull { it.key == key } ?: firstOrNull { it.id == key }

    /**
     * Collects the ids of mention highlights in the text's spans, each once; text without spans,
     * or null, gives an empty list. Example: one member mentioned twice gives a single id.
     */
    private fun CharSequence?.mentionIds(): List<String> {
        val spanned = this as? Spanned ?: return emptyList()
        return spanned.getSpans(0, spanned.length, HighlightClickableSpan::class.java)
            .mapNotNull { (it.highlight as? Highlight.Mention)?.id }
            .distinct()
    }

    /** An attachment upload failed; [cause] is the upload's own error. */
    private class UploadFailed(cause: Throwable) : Exception(cause)

    /**
     * After a created post was shown: the editor starts again from an empty post to the same group,
     * with the group's options and the community's limits.
     */
    private fun clearState(state: State) {
        /**
         * Runs at once, unlike action, which hands its StateAction to the screen to run later.
         */
        StateAction(state, this, 3).invoke()
    }

    /** The StateAction [index] picks, as a state's one-shot callback. */
    private fun action(state: State, index: Int): () -> Unit {
        // The StateAction is made when the callback is set and captures the state as it was then;
        // each call of the returned lambda invokes it.
        val action = StateAction(state, this, index)
        return { action.invoke() }
    }

    companion object {
        /** The arguments key PostOnWallFragment.newInstance stores PostOnWallArgs under. */
        const val ARGS_KEY = "internal_args"
        /**
         * Caps the list in addAttachmentPreviewItems and is the threshold of
         * canAttachVideoToEvent.
         */
        const val MAX_ATTACHMENTS = 5

        // StateMapper: the captured state with a value applied.

        /** The member's own choice of advanced options. */
        @JvmStatic
        @JvmName("setOptionsOnState\$lambda\$14")
        fun setOptionsOnState(state: State, options: List<TextSwitch>): State = state.copy(advancedOptions = options)

        /** The advanced options the chosen group offers, unset. */
        @JvmStatic
        @JvmName("fetchCogwheelOptions\$lambda\$16")
        fun fetchCogwheelOptions(state: State, options: List<TextSwitch>): State = state.copy(advancedOptions = options)

        /**
         * The reached flags disable video and block go-live; goLiveBlockedReason holds the
         * livestream limit as text.
         */
        @JvmStatic
        @JvmName("onAppLimits\$lambda\$27")
        fun onAppLimits(state: State, limits: AppLimits): State = state.copy(
            isVideoDisabled = limits.videos.reached,
            isGoLiveBlocked = limits.livestreams.reached,
            goLiveBlockedReason = limits.livestreams.limit.toString(),
        )

        // StateAction: what runs once the screen has shown the state's one-shot result.

        @JvmStatic
        @JvmName("createPostCompletable\$lambda\$30")
        fun onPostErrorShown(state: State, viewModel: PostOnWallViewModel): Unit? =
            viewModel.update { it.copy(postError = null, onPostErrorShown = null) }

        /** A created post was shown: the editor is cleared for the next one. */
        @JvmStatic
        @JvmName("createPostCompletable\$lambda\$38")
        fun onCreatedPostShown(state: State, viewModel: PostOnWallViewModel): Unit? =
            viewModel.clearState(state)

        /**
         * Clears the callback and the edited post so later states do not carry the result again;
         * savedPostId stays.
         */
        @JvmStatic
        @JvmName("editPostCompletable\$lambda\$49")
        fun onEditedPostShown(state: State, viewModel: PostOnWallViewModel): Unit? =
            viewModel.update { it.copy(onPostSuccessShown = null, editedPost = null) }

        /**
         * Starts a fresh draft for the same group: the group list, limit flags and GIF setting are
         * kept, advanced options are rebuilt unchecked, and text, attachments, link preview,
         * progress, errors and saved results return to their defaults.
         */
        @JvmStatic
        @JvmName("clearState\$lambda\$51")
        fun clearState(state: State, viewModel: PostOnWallViewModel): Unit? {
            // The schedule date lives outside State, so it is reset here on its own.
            viewModel.scheduledAt.value = null
            return viewModel.update { current ->
                State(
                    group = current.group,
                    availableGroups = current.availableGroups,
                    advancedOptions = viewModel.postCogwheel.options(current.group),
                    isVideoDisabled = current.isVideoDisabled,
                    isGifEnabled = current.isGifEnabled,
                    isGoLiveVisible = current.isGoLiveVisible,
                    isGoLiveBlocked = current.isGoLiveBlocked,
                    goLiveBlockedReason = current.goLiveBlockedReason,
                )
            }
        }

        /**
         * Drops only the upload error and its callback.
         */
        @JvmStatic
        @JvmName("upload\$lambda\$6")
        fun onUploadErrorShown(state: State, viewModel: PostOnWallViewModel): Unit? =
            viewModel.update { it.copy(uploadError = null, onUploadErrorShown = null) }
    }
}
