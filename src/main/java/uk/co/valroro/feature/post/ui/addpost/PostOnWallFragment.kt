/*
 * Lets the user write a new wall post or edit an existing one, with PostOnWallViewModel holding
 * all post state. onViewCreated sets up the toolbar, attachment list, media buttons, avatar and
 * schedule controls, then redraws the screen in applyState each time the view model's state
 * LiveData emits. The camera, gallery, file, GIF and live-stream flows each end by passing
 * AttachmentPreviewItem lists to the view model, and its next state refreshes the previews and
 * button states. The back press is caught only while the post has content and leads to a discard
 * dialog; closeScreen and sendResult end the flow and publish an ON_POST_CHANGE fragment result
 * carrying the group key.
 */
package uk.co.valroro.feature.post.ui.addpost

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZonedDateTime
import java.util.EnumSet
import javax.inject.Inject
import kotlin.properties.Delegates
import timber.log.Timber
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewAdapter
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.gif.ui.GiphyNavigation
import uk.co.valroro.feature.gif.ui.registerGiphyNavigation
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.ui.registerSelectGroupNavigation
import uk.co.valroro.feature.livestream.ui.LiveStreamNavigation
import uk.co.valroro.feature.livestream.ui.registerLiveStreamNavigation
import uk.co.valroro.feature.mediapicker.CapturedFile
import uk.co.valroro.feature.mediapicker.MediaPickerDialog
import uk.co.valroro.feature.mediapicker.registerCapturePhoto
import uk.co.valroro.feature.mediapicker.registerCaptureVideo
import uk.co.valroro.feature.mediapicker.registerPickFiles
import uk.co.valroro.feature.mediapicker.registerPickGalleryPhotos
import uk.co.valroro.feature.mediapicker.registerPickGalleryVideos
import uk.co.valroro.feature.mention.ui.AtMentionWatcher
import uk.co.valroro.feature.mention.ui.AtMentionWatcherFactory
import uk.co.valroro.feature.message.ui.CircularReveal
import uk.co.valroro.feature.message.ui.registerCircularReveal
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.PopupNewpostBinding
import uk.co.valroro.feature.post.domain.CreatePostOptions
import uk.co.valroro.feature.post.ui.common.KeyboardOpenCloseDetector
import uk.co.valroro.feature.post.ui.create.PostOnWallArgs
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel
import uk.co.valroro.feature.preview.domain.LinkPreview
import uk.co.valroro.feature.preview.ui.bindLinkPreview
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.image.defaultTransition
import uk.co.valroro.lib.androidx.lifecycle.singleEvent
import uk.co.valroro.lib.design.datepicker.DateTimePickerDialog
import uk.co.valroro.lib.design.datepicker.createDateTimePickerDialog
import uk.co.valroro.lib.dialog.TextSwitch
import uk.co.valroro.lib.dialog.TextSwitchDialog
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.recyclerview.dividerItemDecoration
import uk.co.valroro.lib.view.ViewExt
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.lib.legacy.theme.R as LegacyThemeR
import uk.co.valroro.lib.resources.R as ResourcesR

abstract class PostOnWallFragment : Fragment(R.layout.popup_newpost) {

    /**
     * These registrations are field initialisers, so they exist before onCreate runs and are made
     * once per fragment instance, not once per view.
     */
    private val captureVideo = registerCaptureVideo(this)
    private val capturePhoto = registerCapturePhoto(this)
    private val pickGalleryVideos = registerPickGalleryVideos(this)
    private val pickGalleryPhotos = registerPickGalleryPhotos(this)
    private val pickFiles = registerPickFiles(this, CreatePostOptions.filesApiOptions())
    private val giphyNavigation = registerGiphyNavigation(this)
    private val messageCircularReveal = registerCircularReveal(this)
    private val selectGroupNavigation = registerSelectGroupNavigation(this)
    private val mediaPickerManager = MediaPickerDialog.manager(this)
    private val textSwitchManager = TextSwitchDialog.manager(this)
    /**
     * Lazy because requireContext() only works once the fragment is attached; setupAvatar is the
     * first reader, and updateAttachButtons reads it on every state.
     */
    private val postColors: ColorFamily.Post by lazy {
        ColorFamily.Post.resolve(requireContext())
    }
    private val binding by viewBinding(PopupNewpostBinding::bind)
    /**
     * Assigned in onCreate rather than at construction; reading it before then throws.
     */
    private lateinit var liveStreamNavigation: LiveStreamNavigation
    /**
     * Lazy because requireView() only works once the view exists; it is bound to the view that is
     * current at its first use.
     */
    private val snackbars: Snackbars by lazy { Snackbars(requireView()) }
    /**
     * Set at the start of onViewCreated; handleBackPress reads it, and a read before assignment
     * throws IllegalStateException.
     */
    private var keyboardOpenCloseDetector: KeyboardOpenCloseDetector by Delegates.notNull()
    /**
     * Both dialogs are rebuilt on every state emission; they stay null until the first state
     * arrives, and cameraDialog is only assigned when video is allowed.
     */
    private var cameraDialog: MediaPickerDialog? = null
    private var galleryDialog: MediaPickerDialog? = null
    /**
     * Created in onViewCreated; every media, GIF and gallery action hides it first so the mention
     * popup does not sit over the picker.
     */
    private var atMentionWatcher: AtMentionWatcher? = null
    /**
     * Kept so onDestroyView can detach exactly the listener that attachTextWatcher added.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Set in setupScheduleControls; showPicker throws if it runs earlier.
     */
    private var dateTimePickerDialog: DateTimePickerDialog by Delegates.notNull()

    @Inject
    lateinit var atMentionWatcherFactory: AtMentionWatcherFactory

    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var postSubmitErrorMapper: PostSubmitErrorMapper

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Starts enabled, then applyState sets it to state.hasContent. closeScreen disables it before
     * dispatching its own back press, so that press passes this callback instead of opening the
     * discard dialog again.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * Scoped to this fragment, so it survives view recreation but not the fragment itself.
     */
    private val viewModel: PostOnWallViewModel by viewModels()
    /**
     * The second callback removes the item and refreshes the attach buttons at once; applyState
     * refreshes them again after the new list is submitted.
     */
    private val attachmentPreviewAdapter = AttachmentPreviewAdapter(
        { viewModel.submitPost() },
        { item ->
            viewModel.removeAttachmentPreviewItem(item)
            updateAttachButtons()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner here, so the callback is removed when the fragment
        // is destroyed, not when only its view is.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, onBackPressedCallback)
        liveStreamNavigation = registerLiveStreamNavigation(this)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the binding still points at the view being torn
        // down.
        textWatcher?.let { watcher -> binding.newPostText.removeTextChangedListener(watcher) }
        textWatcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before anything can reach handleBackPress.
        keyboardOpenCloseDetector = KeyboardOpenCloseDetector(view)

        setupToolbar()
        setupRecyclerView()
        setupGalleryButton()
        setupAvatar()
        setupScheduleControls()

        // Editing hides the attach row and waits for the first state before attaching the text
        // watcher, so loading the stored text does not echo back into updateTextSpannable; a new
        // post attaches the watcher and the link preview at once.
        binding.attachLayout.isVisible = !viewModel.isEditing
        if (viewModel.isEditing) {
            observeInitialState()
        } else {
            attachTextWatcher()
            observeLinkPreview()
        }
        // The params transform reads viewModel.mentionGroupId at lookup time, so mention searches
        // follow the currently selected group.
        atMentionWatcher = atMentionWatcherFactory.create(
            requireView().findViewById<View>(R.id.postLayout),
            binding.newPostText
        ) { params -> params.copy(groupId = viewModel.mentionGroupId) }

        observeNavigation(view)
        // Receives results for the options dialog that openOptions creates under the same tag.
        textSwitchManager.setOnResultListener(OPTIONS_DIALOG_TAG) { options ->
            viewModel.updateOptions(options)
        }

        // Every later emission for this view's lifetime goes through applyState.
        viewModel.stateLiveData().observe(viewLifecycleOwner, ::applyState)
    }

    /**
     * Menu items are added in code: editing gives menu_save plus a hidden menu_schedule, while
     * creating gives only menu_post. Lookups by id for the other mode's items return null.
     */
    private fun setupToolbar(): MenuItem = with(binding.toolbar) {
        title = if (viewModel.isEditing) {
            getString(ResourcesR.string.edit_post)
        } else {
            getString(ResourcesR.string.create_post)
        }
        subtitle = null
        logo = null

        if (viewModel.isEditing) {
            // Save goes through onSubmitMenuItemSelected, which shows progress and locks the
            // inputs before saveToBackendOrPublish; Post calls submitPost with no such lock.
            menu.add(Menu.NONE, R.id.menu_save, 1, ResourcesR.string.save).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                icon = null
                isVisible = true
                setOnMenuItemClickListener { onSubmitMenuItemSelected(it) }
            }
            // Order 0 places it before Save. It starts hidden with no listener; applyScheduleTime
            // shows it once a date exists, and updateScheduleMenuItem gives it an icon and a
            // listener.
            menu.add(Menu.NONE, R.id.menu_schedule, 0, ResourcesR.string.schedule).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setIcon(ResourcesR.drawable.ic_schedule)
                isVisible = false
            }
        } else {
            menu.add(Menu.NONE, R.id.menu_post, 1, ResourcesR.string.post).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                icon = null
                isVisible = true
                setOnMenuItemClickListener {
                    viewModel.submitPost()
                    true
                }
            }
        }
    }

    /**
     * A horizontal strip of previews; with change animations off, an item whose content changes is
     * redrawn in place instead of cross-fading.
     */
    private fun setupRecyclerView() = binding.attachmentsList.apply {
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        adapter = attachmentPreviewAdapter
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        addItemDecoration(
            dividerItemDecoration(context, 0) {
                size(8)
            }
        )
    }

    private fun setupGalleryButton() {
        binding.addFromGallery.apply {
            isVisible = true
            setOnClickListener {
                atMentionWatcher?.hide()
                openGalleryDialog()
            }
        }
    }

    private fun setupAvatar() {
        // With no account or no avatar the loaded URL is null, and Glide shows the placeholder
        // drawable through the error fallback.
        val family = ThemeDrawables(binding.statusitemPostedbythumb.context).forColors(postColors)
        val myAccount = accountRepository.getMyAccount()
        // Loads the avatar once the view has a size, so the best fitting image version is picked.
        ViewExt.doOnMeasured(binding.statusitemPostedbythumb) { view ->
            Glide.with(binding.statusitemPostedbythumb)
                .load(myAccount?.avatar?.versionFor(view.measuredWidth, view.measuredHeight)?.url)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(family.placeholder)
                .error(family.placeholder)
                .transition(defaultTransition())
                .into(binding.statusitemPostedbythumb)
        }
    }

    /**
     * The picker is built once per view; both the schedule icon and the date text open it, and
     * clearing sends null to the view model.
     */
    private fun setupScheduleControls() {
        dateTimePickerDialog = createDateTimePickerDialog(binding.root)
        binding.schedule.setOnClickListener { showPicker() }
        binding.scheduleClear.setOnClickListener { viewModel.onScheduleDateChanged(null) }
        binding.scheduleDate.setOnClickListener { showPicker() }
        // Schedule display follows the view model's scheduled time, not the general state, so
        // applyScheduleTime runs only when that time changes.
        viewModel.scheduledAtLiveData().observe(viewLifecycleOwner) { applyScheduleTime(it) }
    }

    /**
     * A one-shot observer for edit mode: it shows the progress bar without text while it waits,
     * and on the first state it copies the text with the cursor at the end. After that it attaches
     * the watcher and removes itself, so later states never overwrite what the user types.
     */
    private fun observeInitialState() {
        val observer = object : Observer<PostOnWallViewModel.State> {
            override fun onChanged(value: PostOnWallViewModel.State) {
                val text = value.textSpannable
                binding.newPostText.apply {
                    setText(text)
                    // A null text puts the cursor at 0.
                    setSelection(text?.length ?: 0)
                }

                attachTextWatcher()

                viewModel.stateLiveData().removeObserver(this)

                binding.progressBar.apply {
                    isVisible = false
                    setShowProgressText(true)
                }
            }
        }

        binding.progressBar.apply {
            isVisible = true
            setShowProgressText(false)
        }

        viewModel.stateLiveData().observe(viewLifecycleOwner, observer)
    }

    /**
     * When the reveal LiveData emits, the text field gets focus and the keyboard, and reveal is
     * switched off; closeScreen switches it back on for the exit.
     */
    private fun observeNavigation(view: View) {
        messageCircularReveal.reveal(view)
            .liveData()
            .observe(viewLifecycleOwner) {
                focusTextAndShowKeyboard()
                messageCircularReveal.setRevealEnabled(false)
            }
    }

    private fun focusTextAndShowKeyboard() {
        binding.newPostText.requestFocus()
        ViewExt.showKeyboard(requireView())
    }

    /**
     * Runs on every state: the arrow shows and the button is enabled only when other groups are
     * available, and the button stays hidden while editing.
     */
    private fun updateGroupOptions(state: PostOnWallViewModel.State) {
        val hasGroups = state.availableGroups.isNotEmpty()
        binding.groupName.text = state.group?.name
        binding.groupArrow.isVisible = hasGroups
        binding.postSettingsButton.setOnClickListener {
            // The picked group goes to changeGroup; the next state carries the new group name.
            selectGroupNavigation.navigate(viewModel.groupKey) { viewModel.changeGroup(it) }
        }
        binding.postSettingsButton.isVisible = !viewModel.isEditing
        binding.postSettingsButton.isEnabled = hasGroups
    }

    private fun showPicker() {
        // The chosen date goes straight to the view model, which emits it back through
        // scheduledAtLiveData.
        dateTimePickerDialog.show(viewModel::onScheduleDateChanged)
    }

    /**
     * For example, null gives ic_schedule and any date gives ic_schedule_set.
     */
    private fun scheduleIcon(dateTime: ZonedDateTime?): Int =
        if (dateTime == null) ResourcesR.drawable.ic_schedule else ResourcesR.drawable.ic_schedule_set

    /**
     * A date shows the info row and the Schedule menu item, pins the row to the top with
     * verticalBias 0 and lets the scroll content wrap its height; null hides both and clears the
     * date text.
     */
    private fun applyScheduleTime(dateTime: ZonedDateTime?) {
        binding.schedulePostInfo.isVisible = dateTime != null
        findScheduleMenuItem()?.isVisible = dateTime != null
        if (dateTime != null) {
            binding.schedulePostInfo.updateLayoutParams<ConstraintLayout.LayoutParams> { verticalBias = 0f }
            binding.scrollContent.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
        binding.schedule.setImageResource(scheduleIcon(dateTime))
        binding.scheduleDate.text = dateTime?.let { formatScheduleDateTime(binding.scheduleDate.context, it) }
        updateScheduleMenuItem(dateTime)
    }

    private fun updateScheduleMenuItem(dateTime: ZonedDateTime?) {
        // Returns early in create mode, where the toolbar has no schedule item.
        val scheduleMenuItem = findScheduleMenuItem() ?: return
        scheduleMenuItem.icon = ContextCompat.getDrawable(
            binding.root.context,
            scheduleIcon(dateTime)
        )
        scheduleMenuItem.setOnMenuItemClickListener {
            showPicker()
            true
        }
    }

    private fun findScheduleMenuItem(): MenuItem? {
        val menu = binding.toolbar.menu ?: return null
        return menu.findItem(R.id.menu_schedule)
    }

    /**
     * A null group or a group without canSchedulePosts hides the button.
     */
    private fun updateScheduleButton(group: Group?) {
        binding.schedule.isVisible = group?.canSchedulePosts ?: false
    }

    /**
     * Only afterTextChanged does work: it passes the whole Editable to the view model after each
     * edit.
     */
    private fun attachTextWatcher() {
        val newListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = viewModel.updateTextSpannable(s)
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }
        binding.newPostText.addTextChangedListener(newListener)
        textWatcher = newListener
    }

    /**
     * Each link preview change sends its URL to the view model; a null preview sends null.
     */
    private fun observeLinkPreview() {
        bindLinkPreview(binding.linkPreview, binding.newPostText)
            .liveData()
            .singleEvent(viewLifecycleOwner, ::onLinkPreviewChanged)
    }

    /**
     * Redraws everything from a single state. The dialogs are rebuilt, the list is submitted, back
     * handling and post actions follow hasContent, and one-shot messages are shown and
     * acknowledged.
     */
    private fun applyState(state: PostOnWallViewModel.State) {
        Timber.d(state.toString())
        updateCameraButton(state.isVideoDisabled)
        showAddFromGalleryDialog(state.isVideoDisabled)
        attachmentPreviewAdapter.submitList(state.attachments)
        // With no content the back press is not caught, so an empty post closes with no discard
        // dialog.
        onBackPressedCallback.isEnabled = state.hasContent
        setPostActionsEnabled(state.hasContent)
        updateGifButton(state.isGifEnabled)
        updateProgressBar(state.uploadProgress)

        val postError = state.postError
        val onPostErrorShown = state.onPostErrorShown
        // An error is shown only when both the error and its callback are present, and the
        // callback runs right after, which tells the view model it has been shown.
        if (postError != null && onPostErrorShown != null) {
            showError(postError)
            onPostErrorShown()
        }
        val uploadError = state.uploadError
        val onUploadErrorShown = state.onUploadErrorShown
        if (uploadError != null && onUploadErrorShown != null) {
            showError(uploadError)
            onUploadErrorShown()
        }
        val onPostSuccessShown = state.onPostSuccessShown
        if (onPostSuccessShown != null) {
            snackbars.showSuccess(getString(ResourcesR.string.post_success))
            onPostSuccessShown()
        }

        // The screen closes only when savedPostId is set together with createdPost or editedPost;
        // the result is sent first, then the screen closes.
        val savedPostId = state.savedPostId
        val isCreated = savedPostId != null && state.createdPost != null
        val isEdited = savedPostId != null && state.editedPost != null
        if (isCreated || isEdited) {
            sendResult()
            closeScreen()
        }

        updateGroupOptions(state)
        updateAdvancedOptions(state.advancedOptions)
        updateGoLiveButton(state)
        updateScheduleButton(state.group)
        updateAttachButtons()
    }

    /**
     * Each mode has only one of these items, so the safe calls skip the one that is absent.
     */
    private fun setPostActionsEnabled(isEnabled: Boolean) {
        binding.toolbar.menu.apply {
            findItem(R.id.menu_save)?.isEnabled = isEnabled
            findItem(R.id.menu_post)?.isEnabled = isEnabled
        }
    }

    /**
     * The click listener is cleared whenever the button is hidden, so an empty option list leaves
     * nothing to open.
     */
    private fun updateAdvancedOptions(options: List<TextSwitch>) {
        binding.advancedOptionsButton.isVisible = options.isNotEmpty()
        if (binding.advancedOptionsButton.isVisible) {
            binding.advancedOptionsButton.setOnClickListener { openOptions(options) }
        } else {
            binding.advancedOptionsButton.setOnClickListener(null)
        }
    }

    private fun openOptions(items: List<TextSwitch>) {
        // The dialog is created under OPTIONS_DIALOG_TAG; its result comes back through the
        // listener set in onViewCreated.
        val options = textSwitchManager.create(OPTIONS_DIALOG_TAG) {
            it.title(getString(ResourcesR.string.save))
            it.positiveButton(getString(ResourcesR.string.ok))
            it.items(items)
        }
        options.dismiss()
        options.show()
    }

    /**
     * The listener captures the state of this render, and the next applyState replaces it.
     */
    private fun updateGoLiveButton(state: PostOnWallViewModel.State) {
        binding.goLiveButton.isVisible = state.isGoLiveVisible
        binding.goLiveButton.setOnClickListener {
            ViewExt.hideKeyboard(requireView())
            // When blocked, a dialog shows goLiveBlockedReason; otherwise the live stream flow
            // starts for the current group.
            if (state.isGoLiveBlocked) {
                messageDialog {
                    it.title(getString(ResourcesR.string.go_live_unavailable_title))
                    it.message(getString(ResourcesR.string.go_live_unavailable_message, state.goLiveBlockedReason))
                    it.negativeButton(getString(ResourcesR.string.ok))
                }.show()
            } else {
                liveStreamNavigation.start(
                    viewModel.groupKey,
                    onResult = { streamId, _ -> onLiveStreamSelected(streamId) }
                )
            }
        }
    }

    /**
     * A null stream id adds nothing.
     */
    private fun onLiveStreamSelected(streamId: String?) {
        if (streamId != null) {
            viewModel.addAttachmentPreviewItems(listOf(AttachmentPreviewItem.LiveStream(streamId)))
        }
    }

    /**
     * When hidden it returns before setting a listener.
     */
    private fun updateGifButton(newIsVisible: Boolean) {
        binding.addGifButton.apply {
            isVisible = newIsVisible
            if (newIsVisible.not()) return
            setOnClickListener { onGifButtonClicked() }
        }
    }

    private fun onGifButtonClicked() {
        // Reads the latest state value; with no value yet the list is empty and the search opens
        // directly.
        val attachments = viewModel.stateLiveData().value?.attachments ?: emptyList()
        // Picking a GIF replaces existing attachments, so ask first.
        if (attachments.filterIsInstance<AttachmentPreviewItem>().any()) {
            messageDialog { builder ->
                builder.title(getString(ResourcesR.string.replace_attachments_title))
                builder.message(getString(ResourcesR.string.replace_attachments_message))
                builder.positiveButton(getString(ResourcesR.string.replace))
                builder.negativeButton(getString(ResourcesR.string.cancel))
                builder.onPositive { showGiphySearch() }
            }.show()
        } else {
            showGiphySearch()
        }
    }

    /**
     * With video disabled, the button captures a photo directly with no dialog; otherwise the
     * camera dialog is rebuilt on each state with photo and video options.
     */
    private fun updateCameraButton(isVideoDisabled: Boolean) {
        binding.addFromCamera.apply {
            isVisible = true
            if (isVideoDisabled.not()) {
                showAddFromCameraDialog()
            }
            setOnClickListener {
                atMentionWatcher?.hide()
                if (isVideoDisabled) captureMediaAction()
                else openCameraDialog()
            }
        }
    }

    private fun showAddFromCameraDialog() {
        cameraDialog = mediaPickerManager.create(
            CAMERA_DIALOG_TAG,
            EnumSet.of(
                MediaPickerDialog.Item.TAKE_PHOTO,
                MediaPickerDialog.Item.TAKE_VIDEO
            )
        )
        mediaPickerManager.setOnItemSelectedListener(CAMERA_DIALOG_TAG, ::onPickerItemSelected)
    }

    /**
     * For example, isVideoDisabled true offers gallery photos and files; false adds gallery videos
     * as well.
     */
    private fun showAddFromGalleryDialog(isVideoDisabled: Boolean) {
        galleryDialog = mediaPickerManager.create(
            GALLERY_DIALOG_TAG,
            when (isVideoDisabled) {
                true -> EnumSet.of(
                    MediaPickerDialog.Item.GALLERY_PHOTOS,
                    MediaPickerDialog.Item.SELECT_FILES
                )
                false -> EnumSet.of(
                    MediaPickerDialog.Item.GALLERY_PHOTOS,
                    MediaPickerDialog.Item.GALLERY_VIDEOS,
                    MediaPickerDialog.Item.SELECT_FILES
                )
            }
        )
        // Listeners are bound again on each state together with the dialog itself.
        mediaPickerManager.setOnItemSelectedListener(GALLERY_DIALOG_TAG, ::onGalleryItemSelected)
    }

    private fun openCameraDialog() {
        ViewExt.hideKeyboard(requireView())
        // show() does nothing while the dialog is still null.
        cameraDialog?.show()
    }

    private fun openGalleryDialog() {
        ViewExt.hideKeyboard(requireView())
        galleryDialog?.show()
    }

    /**
     * setProgress switches these off and showError switches them back on.
     */
    private fun setInputsEnabled(isEnabled: Boolean) {
        with(binding) {
            addFromCamera.isEnabled = isEnabled
            addFromGallery.isEnabled = isEnabled
            newPostText.isEnabled = isEnabled
        }
    }

    /**
     * Null hides the bar; any value shows it and sets its progress.
     */
    private fun updateProgressBar(progress: Int?) {
        if (progress == null) {
            binding.progressBar.isVisible = false
        } else {
            binding.progressBar.apply {
                if (isVisible.not()) isVisible = true
                setProgress(progress)
            }
        }
    }

    // At most five attachments; further attach buttons are disabled and greyed out.
    private fun updateAttachButtons() {
        // Counts the items in the adapter: four items keep both buttons enabled, five disable
        // them.
        if (attachmentPreviewAdapter.itemCount < 5) {
            binding.addFromCamera.isEnabled = true
            binding.addFromCamera.setColorFilter(postColors.iconColor)
            binding.addFromGallery.isEnabled = true
            binding.addFromGallery.setColorFilter(postColors.iconColor)
        } else {
            val disabledColor = ContextCompat.getColor(requireActivity(), LegacyThemeR.color.disabled)
            binding.addFromCamera.isEnabled = false
            binding.addFromCamera.setColorFilter(disabledColor)
            binding.addFromGallery.isEnabled = false
            binding.addFromGallery.setColorFilter(disabledColor)
        }
    }

    /**
     * Items the camera dialog never offers fall through to else and are ignored.
     */
    private fun onPickerItemSelected(item: MediaPickerDialog.Item) {
        when (item) {
            MediaPickerDialog.Item.TAKE_PHOTO -> captureMediaAction()
            MediaPickerDialog.Item.TAKE_VIDEO -> launchVideoCapture()
            else -> Unit
        }
    }

    private fun onGalleryItemSelected(item: MediaPickerDialog.Item) {
        when (item) {
            MediaPickerDialog.Item.GALLERY_PHOTOS -> pickGalleryPhotosAction()
            MediaPickerDialog.Item.GALLERY_VIDEOS -> pickGalleryVideosAction()
            MediaPickerDialog.Item.SELECT_FILES -> pickFilesAction()
            else -> Unit
        }
    }

    private fun captureMediaAction() {
        capturePhoto.launch(::onPhotoCaptured)
    }

    private fun pickGalleryPhotosAction() {
        pickGalleryPhotos.launchMultiple(::onFilesPicked)
    }

    private fun pickGalleryVideosAction() {
        pickGalleryVideos.launch(::onVideoPicked)
    }

    private fun pickFilesAction() {
        pickFiles.launch(::onFilePicked)
    }

    private fun launchVideoCapture() {
        captureVideo.launch(::onVideoCaptured)
    }

    private fun showGiphySearch() {
        atMentionWatcher?.hide()
        giphyNavigation.navigate(::onGifSelected)
    }

    /**
     * When canAttachVideoToEvent is true, the pick is refused with the limit message. Otherwise,
     * for example, seven files show the limit message and keep the first five. Any of those five
     * that do not exist or have a blank name are then dropped, so fewer than five may be added.
     */
    private fun onFilesPicked(attachments: List<DocumentFile>) {
        if (viewModel.canAttachVideoToEvent) {
            snackbars.showError(getString(ResourcesR.string.attachments_limit))
        } else {
            if (attachments.size > 5) {
                snackbars.showError(getString(ResourcesR.string.attachments_limit))
            }
            val items = attachments.take(5).mapNotNull { file ->
                val name = file.name
                if (file.exists() && !name.isNullOrBlank()) {
                    AttachmentPreviewItem.Image(uri = file.uri.toString())
                } else {
                    null
                }
            }
            viewModel.addAttachmentPreviewItems(items)
        }
    }

    /**
     * A file that no longer exists or has a blank name is dropped with no message.
     */
    private fun onFilePicked(attachment: DocumentFile) {
        val name = attachment.name
        if (attachment.exists() && !name.isNullOrBlank()) {
            val item = AttachmentPreviewItem.File(uri = attachment.uri.toString())
            viewModel.addAttachmentPreviewItems(listOf(item))
        }
    }

    private fun onVideoPicked(attachment: DocumentFile) {
        val name = attachment.name
        if (attachment.exists() && !name.isNullOrBlank()) {
            val item = AttachmentPreviewItem.Video(uri = attachment.uri.toString())
            viewModel.addAttachmentPreviewItems(listOf(item))
        }
    }

    /**
     * Captured files are added without the exists and name checks that picked files go through.
     */
    private fun onVideoCaptured(attachment: CapturedFile) {
        val item = AttachmentPreviewItem.Video(uri = attachment.uri.toString())
        viewModel.addAttachmentPreviewItems(listOf(item))
    }

    private fun onPhotoCaptured(attachment: CapturedFile) {
        val item = AttachmentPreviewItem.Image(uri = attachment.uri.toString())
        viewModel.addAttachmentPreviewItems(listOf(item))
    }

    private fun onGifSelected(entry: GiphyNavigation.GifImage) {
        // The GIF is kept by id and URL, not as a local file.
        val item = AttachmentPreviewItem.Gif(entry.id, entry.url)
        viewModel.addAttachmentPreviewItems(listOf(item))
    }

    private fun onLinkPreviewChanged(linkPreview: LinkPreview?) {
        viewModel.updateLinkPreview(linkPreview?.url)
    }

    /**
     * Locks the inputs and actions before saving; showError unlocks them if saving fails.
     */
    private fun onSubmitMenuItemSelected(item: MenuItem): Boolean {
        setProgress()
        viewModel.saveToBackendOrPublish()
        return true
    }

    private fun setProgress() {
        binding.progressBar.isVisible = true
        setInputsEnabled(isEnabled = false)
        setPostActionsEnabled(isEnabled = false)
    }

    private fun showError(error: Throwable) {
        val message = postSubmitErrorMapper.mapToMessage(error)
        Timber.e(error)
        snackbars.showError(message)
        binding.progressBar.isVisible = false
        setInputsEnabled(isEnabled = true)
        setPostActionsEnabled(isEnabled = true)
    }

    /**
     * Hides the keyboard if it is open, then always asks whether to discard.
     */
    private fun handleBackPress() {
        if (keyboardOpenCloseDetector.isOpen) {
            ViewExt.hideKeyboard(requireView())
        }
        showDiscardDialog()
    }

    private fun showDiscardDialog() {
        // The title stays null for a new post, so only the edit dialog has a title.
        var title: String? = null
        val message: String
        if (viewModel.isEditing) {
            title = requireContext().resources.getString(ResourcesR.string.discard_edit_title)
            message = requireContext().getString(ResourcesR.string.discard_edit_message)
        } else {
            message = requireContext().resources.getString(ResourcesR.string.discard_post_message)
        }
        messageDialog { builder ->
            builder.title(title)
            builder.message(message)
            builder.positiveButton(getString(ResourcesR.string.discard))
            builder.negativeButton(getString(ResourcesR.string.keep_editing))
            builder.onPositive { closeScreen() }
            // The dialog cannot be cancelled, so the user must pick Discard or Keep editing.
            builder.configureDialog { dialog ->
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
            }
        }.show()
    }

    /**
     * With a result requested in standalone mode, it pops the back stack and opens the main
     * activity without sending a result. With a result requested otherwise, it sends the result
     * and goes back; with no result requested, it just goes back.
     */
    private fun closeScreen() {
        onBackPressedCallback.isEnabled = false
        messageCircularReveal.setRevealEnabled(true)
        if (viewModel.args.isResultRequested) {
            if (viewModel.isStandalone) {
                findNavController().popBackStack()
                navigationHandler.openMainActivity()
                return
            }
            sendResult()
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Listeners on the parent fragment manager receive the group key under GROUP_KEY_ARG.
     */
    private fun sendResult() {
        parentFragmentManager.setFragmentResult(
            ON_POST_CHANGE,
            bundleOf(GROUP_KEY_ARG to viewModel.groupKey)
        )
    }

    @AndroidEntryPoint(PostOnWallFragment::class)
    class EntryPoint : Hilt_PostOnWallFragment_EntryPoint()

    companion object {
        /**
         * The dialog managers use these tags to find their dialogs and route their results.
         */
        private const val OPTIONS_DIALOG_TAG = "COGWHEEL_OPTIONS_DIALOG"
        private const val CAMERA_DIALOG_TAG = "PostOnWallFragment#showAddFromCameraDialog"
        private const val GALLERY_DIALOG_TAG = "PostOnWallFragment#showAddFromGalleryDialog"

        /**
         * Public so that parent screens can listen for the result and read its group key.
         */
        const val ON_POST_CHANGE = "on_post_change"
        const val GROUP_KEY_ARG = "group_key"

        /**
         * Builds only the argument Bundle, not a fragment: the args are stored under
         * "internal_args" and the reveal coordinates are added for CircularReveal.
         */
        fun newInstance(args: PostOnWallArgs): Bundle =
            bundleOf(
                "internal_args" to args,
            ).also {
                it.putAll(
                    CircularReveal.createArguments(
                        args.revealX,
                        args.revealY
                    )
                )
            }
    }
}
