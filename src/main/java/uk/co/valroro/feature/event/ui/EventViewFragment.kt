/*
 * Shows the details of a single event and lets the user act on it. EventsViewModel publishes the
 * event, one-shot navigation events, errors, refresh state, a reminder label and livestream
 * control through LiveData, which onViewCreated observes. Each emitted Event goes through
 * renderEvent, which rebinds the text, image, buttons, RSVP section, toolbar calendar action and
 * reminder control, so every click listener captures the latest event. User actions go back to the
 * view model (RSVP, reminder choice, reload) or out to navigation, the paywall, livestream
 * screens, a calendar intent or system settings. bindViews must run before any render, because
 * renderEvent reads the lateinit eventButtons list.
 */
package uk.co.valroro.feature.event.ui

import android.Manifest
import android.app.AlarmManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.feature.deeplink.ButtonNavigation
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.event.R
import uk.co.valroro.feature.event.databinding.FragmentEventDetailBinding
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.domain.ImageVersion
import uk.co.valroro.feature.image.ui.ImageExt
import uk.co.valroro.feature.livestream.ui.LiveStreamNavigation
import uk.co.valroro.feature.livestream.ui.createLiveStreamNavigation
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.paywallNavigation
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.androidx.lifecycle.observeEvent
import uk.co.valroro.lib.connectivity.Network
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.network.ServerUrl
import uk.co.valroro.lib.permission.PermissionRequest
import uk.co.valroro.lib.permission.PermissionRequestHandler
import uk.co.valroro.lib.permission.permissionRequestHandler
import uk.co.valroro.lib.permission.requestPermissions
import uk.co.valroro.lib.resources.R as ResourceIds
import uk.co.valroro.ui.Snackbars

/**
 * The class is abstract, so the fragment is instantiated through the nested EventViewEntryPoint
 * subclass.
 */
abstract class EventViewFragment : Fragment(R.layout.c) {

	@AndroidEntryPoint(EventViewFragment::class)
	class EventViewEntryPoint : Hilt_EventViewFragment_EventViewEntryPoint()

	@Inject
	lateinit var buttonNavigation: ButtonNavigation

	@Inject
	@ServerUrl
	lateinit var serverUrl: Provider<String>

	@Inject
	lateinit var navigationHandler: INavigationHandler

	@Inject
	lateinit var eventTimeFactory: EventTimeFactory

	@Inject
	lateinit var errorMapper: ErrorMapper

	private lateinit var liveStreamNavigation: LiveStreamNavigation

	private lateinit var eventButtons: List<TextView>

	private val alarmManager: AlarmManager by lazy {
		requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
	}

	/**
	 * Only Android 13 and later have a runtime notification permission; on older versions this
	 * stays null and requestReminderPermission goes straight to scheduling.
	 */
	private val permissionRequest: PermissionRequest? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
	} else {
		null
	}

	/**
	 * The lambda opens the app's notification settings; PermissionRequestHandler decides when it
	 * runs.
	 */
	private val permissionRequestHandler: PermissionRequestHandler = permissionRequestHandler {
		openNotificationsSettings()
	}

	private val paywall: PaywallNavigation = paywallNavigation()

	private val binding: FragmentEventDetailBinding by viewBinding(FragmentEventDetailBinding::bind)

	private val viewModel: EventsViewModel by viewModels()

	/**
	 * Lazy and read from requireView, so the first access must come after the view exists;
	 * bindRsvpSection, reached only from view observers, is the first reader.
	 */
	private val postColorFamily: ColorFamily.Post by lazy {
		val context = requireView().context
		ColorFamily.Post.from(context)
	}

	/**
	 * Returns a header item followed by one item per reminder, in the order event.reminders()
	 * gives; for example [HOUR_1, MINUTES_10] yields header, m0, l0. With no reminders the list
	 * stays empty and has no header.
	 */
	private fun reminderMenuItems(event: Event): List<ThemedPopupMenu.Item> {
		val items = event.reminders().map {
			when (it) {
				Event.Reminder.HOUR_1 -> ThemedPopupMenu.Item(R.id.m0, getString(ResourceIds.string.D7))
				Event.Reminder.MINUTES_30 -> ThemedPopupMenu.Item(R.id.n0, getString(ResourceIds.string.A6))
				Event.Reminder.MINUTES_10 -> ThemedPopupMenu.Item(R.id.l0, getString(ResourceIds.string.z6))
				Event.Reminder.MINUTES_5 -> ThemedPopupMenu.Item(R.id.o0, getString(ResourceIds.string.B6))
			}
		}
		return if (items.isNotEmpty()) {
			listOf(
				ThemedPopupMenu.Item(R.id.o, getString(ResourceIds.string.n2))
			) + items
		} else {
			items
		}
	}

	/**
	 * Only the first image is used, and the view is hidden when the event has no images or that
	 * image has no versions.
	 */
	private fun bindEventImage(event: Event, view: ImageView, onClick: (Event) -> Unit) {
		val featuredImage: Image? = event.images.firstOrNull()
		if (featuredImage != null) {
			if (featuredImage.versions.isNotEmpty()) {
				view.isVisible = true
				val version: ImageVersion? = ImageExt.preferredVersion(featuredImage, view.context)
				Glide.with(view.context)
					.load(version?.url)
					.into(view)
				view.setOnClickListener { onClick(event) }
			} else {
				view.isVisible = false
			}
		} else {
			view.isVisible = false
		}
	}

	private fun renderEvent(event: Event) {
		showProgress(false)

		val loadingView = binding.loadingView
		loadingView.visibility = View.GONE

		showProgress(false)

		binding.gigeventLocationIcon.setImageDrawable(getEventIconDrawable(event))

		val location = getLocationText(event)
		binding.eventLocationGroup.isVisible = location.isNotBlank()
		binding.gigeventLocationDetail.text = location
		binding.gigeventLocationDetail.styleLinks()

		binding.gigeventTitle.text = event.name
		binding.gigeventDescription.text = event.description
		val time = eventTimeFactory.buildDateTime(event)
		// The day string becomes the start text and the hour string the end text; the time row is
		// hidden when the hour is null or blank.
		val (startTime, endTime) = time.day to time.hour

		binding.gigeventStartTime.text = startTime
		binding.gigeventEndTime.text = endTime
		binding.gigeventTimeLayout.isVisible = endTime.isNullOrBlank().not()

		bindEventImage(event, binding.eventImage, ::onImageClicked)

		binding.gigeventContent.isVisible = true

		// The three listeners pass fixed indices 0 to 2; onEventButtonClicked returns quietly when
		// the event has fewer buttons than the index.
		val buttons = eventButtons
		bindEventButtons(event, buttons)
		buttons[0].setOnClickListener { onEventButtonClicked(event, 0) }
		buttons[1].setOnClickListener { onEventButtonClicked(event, 1) }
		buttons[2].setOnClickListener { onEventButtonClicked(event, 2) }

		binding.rsvpButtonsLayout.apply {
			buttonGoing.setOnClickListener { rsvpGoing(event) }
			buttonInterested.setOnClickListener { rsvpInterested(event) }
			buttonNotGoing.setOnClickListener { rsvpNotGoing(event) }
		}

		bindRsvpSection(event)

		setupToolbar(event)

		bindReminder(event)
	}

	/**
	 * Tapping starts the chain notification permission, then exact-alarm check, then reminder
	 * menu.
	 */
	private fun bindReminder(event: Event) {
		binding.reminder.isVisible = event.isReminderAvailable
		binding.reminder.setOnClickListener {
			requestReminderPermission(event)
		}
	}

	private fun setResourceText(@StringRes resource: Int?) {
		binding.reminderText.setText(resource!!)
	}

	private fun requestReminderPermission(event: Event) {
		val request = permissionRequest
		// Null means no runtime permission is needed on this Android version.
		if (request == null) {
			scheduleReminderOrPrompt(event)
		} else {
			request.request { result ->
				handleReminderPermission(event, result)
			}
		}
	}

	private fun handleReminderPermission(event: Event, result: PermissionRequest.Result) {
		permissionRequestHandler.handle(result) {
			scheduleReminderOrPrompt(event)
		}
	}

	/**
	 * A button with required plans opens the paywall first. Only a Success result reloads the
	 * event and then navigates to the button's URL; any other result does nothing.
	 */
	private fun onEventButtonClicked(event: Event, index: Int) {
		val button = event.buttons.getOrNull(index) ?: return
		if (button.hasRequiredPlans()) {
			paywall.open(
				PaywallNavigation.Args(
					PaywallNavigation.SourceType.EVENT,
					PaywallNavigation.SourceId.EVENT,
					button.requiredPlans
				)
			) { result ->
				if (result is PaywallNavigation.Result.Success) {
					viewModel.loadEvent()
					buttonNavigation.navigate(button.url)
				}
			}
		} else {
			buttonNavigation.navigate(button.url)
		}
	}

	private fun refreshEvents() {
		viewModel.loadEvent()
	}

	/**
	 * On Android 12 and later exact alarms can be denied. The user is then sent to system settings
	 * instead of seeing the menu, and must tap again after granting.
	 */
	private fun scheduleReminderOrPrompt(event: Event) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (alarmManager.canScheduleExactAlarms()) {
				showReminderMenu(event)
			} else {
				openExactAlarmSettings()
			}
		} else {
			showReminderMenu(event)
		}
	}

	/**
	 * For event id 42 the link is the server URL followed by "/events/42"; the description is
	 * formatted from the app name and that link, and only the begin time is passed to the
	 * calendar.
	 */
	private fun addToCalendar(event: Event) {
		val uri = "${serverUrl.get()}/events/${event.id}"
		val description = getString(ResourceIds.string.b3, requireActivity().appName(), uri)
		val intent = Intent(Intent.ACTION_EDIT)
			.setType("vnd.android.cursor.item/event")
			.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startDate.millis)
			.putExtra(CalendarContract.Events.TITLE, event.title)
			.putExtra(CalendarContract.Events.DESCRIPTION, description)

		try {
			requireActivity().startActivity(Intent.createChooser(intent, getString(ResourceIds.string.eb)))
		} catch (exception: ActivityNotFoundException) {
			Timber.Forest.e(exception, "No calendar app found", *arrayOf<Any>())
			Snackbars(requireView()).showMessage(getString(ResourceIds.string.c7))
		}
	}

	/**
	 * labelRes is 0 when the application label is a literal string, so nonLocalizedLabel is used;
	 * otherwise the label resource is resolved.
	 */
	private fun Context.appName(): String {
		with(applicationInfo) {
			return if (labelRes == 0)
				nonLocalizedLabel.toString()
			else
				getString(labelRes)
		}
	}

	/**
	 * Changes nothing while offline. When connected, true shows the spinner and hides the response
	 * icon and text, and false reverses this.
	 */
	private fun showProgress(visible: Boolean) {
		if (Network.isConnected(requireActivity())) {
			val loadingBinding = binding.rsvpLayout
			loadingBinding.responseButtonProgress.isVisible = visible
			loadingBinding.iconResponseState.isVisible = visible.not()
			loadingBinding.textResponseState.isVisible = visible.not()
		}
	}

	/**
	 * Online events get one icon and venue events another, both tinted with the POST_DETAIL theme
	 * color; returns null when the drawable cannot be loaded.
	 */
	private fun getEventIconDrawable(event: Event): Drawable? {
		val context = requireView().context
		val drawable = ContextCompat.getDrawable(
			context,
			if (event.isOnline) ResourceIds.drawable.H else ResourceIds.drawable.s0
		)
		return if (drawable != null) {
			DrawableCompat.setTint(drawable, ThemeColor.POST_DETAIL.colorInt(context))
			drawable
		} else {
			null
		}
	}

	private fun showReminderMenu(event: Event) {
		// Anchored to the three-dots view; the chosen item's id is handed to the view model
		// together with the event.
		ThemedPopupMenu(binding.threeDotsMenu, reminderMenuItems(event))
			.apply {
				setOnItemSelectedListener { menuItem ->
					viewModel.onReminderSelected(event, menuItem.id)
				}
			}
			.show()
	}

	/**
	 * Join with a null livestream id shows a disabled button with no listener; Start takes its
	 * enabled state from the control; None hides the button. The text is set from the control in
	 * every case.
	 */
	private fun updateLiveStreamControl(control: EventsViewModel.LivestreamControl) {
		val button: MaterialButton = binding.livestreamButton
		Timber.Forest.d("livestreamControl $control")
		when (control) {
			is EventsViewModel.LivestreamControl.Join -> {
				button.isVisible = true
				if (control.livestreamId == null) {
					// disable button
					button.isEnabled = false
					button.setOnClickListener(null)
				} else {
					button.isEnabled = true
					button.setOnClickListener { joinLivestream(control) }
				}
			}
			is EventsViewModel.LivestreamControl.Start -> {
				button.isVisible = true
				button.isEnabled = control.enabled
				button.setOnClickListener { openLivestreamStart(control) }
			}
			EventsViewModel.LivestreamControl.None -> {
				button.isVisible = false
				button.setOnClickListener(null)
			}
		}
		button.setText(control.buttonTextRes())
	}

	private fun joinLivestream(control: EventsViewModel.LivestreamControl.Join) {
		liveStreamNavigation.join(control.livestreamId)
	}

	private fun openLivestreamStart(control: EventsViewModel.LivestreamControl.Start) {
		// The callback receives the stream id and group key of the started stream; startLivestream
		// falls back to the control's group key when the returned one is null.
		liveStreamNavigation.start(
			control.groupKey,
			control.eventId,
			{ streamId, groupKey ->
				startLivestream(control, streamId, groupKey)
			}
		)
	}

	private fun startLivestream(control: EventsViewModel.LivestreamControl.Start, streamId: String?, groupKey: String?) {
		navigationHandler.openPostOnWall(groupKey ?: control.groupKey, streamId)
	}

	/**
	 * Reuses an existing item, so repeated renders do not add duplicate calendar entries to the
	 * toolbar menu.
	 */
	private fun calendarMenuItem(toolbar: Toolbar): MenuItem {
		return toolbar.menu.findItem(R.id.e)
			?: toolbar.menu.add(0, R.id.e, 0, ResourceIds.string.ib)
				.setIcon(ResourceIds.drawable.F)
				.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
	}

	private fun setupToolbar(event: Event): MenuItem {
		val toolbar = binding.toolbar
		toolbar.title = event.name
		return calendarMenuItem(toolbar)
			.setOnMenuItemClickListener { handleAddToCalendar(event, it) }
	}

	private fun handleAddToCalendar(
		event: Event,
		@Suppress("UNUSED_PARAMETER") it: MenuItem
	): Boolean {
		addToCalendar(event)
		return true
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Created in onCreate so it is ready before any livestream button can be clicked.
		liveStreamNavigation = createLiveStreamNavigation()
	}

	private fun bindViews(view: View) {
		// The views r, s and t become event buttons 0, 1 and 2 in that order.
		eventButtons = listOf(
			view.findViewById<TextView>(R.id.r),
			view.findViewById<TextView>(R.id.s),
			view.findViewById<TextView>(R.id.t)
		)
		// The RSVP summary starts hidden until bindRsvpSection decides from the event.
		binding.rsvpLayout.itemGigseventRsvp.isVisible = false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindViews(view)
		bindEventObservers()
		// A posted change that carries a group key opens that group; results without the key are
		// ignored.
		setFragmentResultListener("on_post_change") { _, args ->
			args.getString("group_key")?.let { navigationHandler.openGroup(it) }
		}

		viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
			showProgress(false)
			renderEvent(event!!)
		}
		// One-shot navigation events are rendered the same way as regular event updates.
		viewModel.eventNavigationLiveData.observeEvent(viewLifecycleOwner) { event ->
			showProgress(false)
			renderEvent(event)
		}

		val errorHandler = Snackbars(view)
		viewModel.errorLiveData.observe(viewLifecycleOwner) { onError ->
			showError(errorHandler, onError)
		}

		viewModel.livestreamControlLiveData.observe(viewLifecycleOwner, ::updateLiveStreamControl)
	}

	private fun bindEventObservers() {
		binding.swipeRefresh.setOnRefreshListener { refreshEvents() }
		viewModel.refreshLiveData.observe(viewLifecycleOwner, Observer(::onRefreshChanged))
		// reminderLabel builds a new LiveData on each call, so it is observed once per view.
		viewModel.reminderLabel().observe(viewLifecycleOwner) { resource ->
			setResourceText(resource)
		}
	}

	/**
	 * A null refresh value leaves the spinner as it is; onConsume is called after every emission.
	 */
	private fun onRefreshChanged(refresh: EventsViewModel.OnRefresh) {
		refresh.refresh?.let { binding.swipeRefresh.isRefreshing = it }
		refresh.onConsume?.invoke()
	}

	private fun onImageClicked(event: Event) {
		// Prefer the "height_1024" version, otherwise fall back to the first listed version.
		val image = event.images.firstOrNull()
		// Returns without navigating when there is no image or its version list is empty.
		val featuredImageUrl = image?.versions
			?.get("height_1024")
			?.url
			?: (image?.versionList?.firstOrNull() ?: return).url

		// Opens the image list with this single URL, starting at index 0.
		navigationHandler.openImageList(listOf(featuredImageUrl), 0)
	}

	private fun getLocationText(event: Event): String {
		return if (event.isOnline) {
			getString(ResourceIds.string.G7)
		} else {
			event.location
		}
	}

	private fun inviteFriends(event: Event) {
		// When the friend count is zero, taps on the avatars or friend text do nothing.
		if (event.friendsCount > 0) {
			handleInviteClick(event)
		}
	}

	private fun handleInviteClick(event: Event) {
		navigationHandler.openEventMembers(viewModel.eventId, getString(ResourceIds.string.s, event.title))
	}

	private fun bindRsvpSection(event: Event) {
		binding.rsvpLayout.apply {
			// Tapping the response button swaps the summary row for the three RSVP buttons.
			responseButton.setOnClickListener {
				setRsvpButtonsVisible(true)
			}
			// The RSVP section appears only for enabled RSVPs on future events; otherwise both the
			// summary and the buttons are hidden.
			if (event.isRsvpEnabled && event.direction == EventDirection.FUTURE) {
				itemGigseventRsvp.isVisible = true
				friendAvatar1.showAttendeeAvatars(event, postColorFamily)
				friendsText.text = with(EventRsvp) { event.describe(requireContext()) }
				bindRsvpResponse(textResponseState, iconResponseState, event)
			} else {
				itemGigseventRsvp.isVisible = false
				binding.rsvpButtonsLayout.itemGigseventRsvpButtons.isVisible = false
			}
			friendAvatar1.setOnClickListener { inviteFriends(event) }
			friendsText.setOnClickListener { inviteFriends(event) }
		}
	}

	private fun rsvpGoing(event: Event) {
		rsvpEvent(event, uk.co.valroro.feature.event.domain.EventRsvp.GOING)
	}

	private fun rsvpInterested(event: Event) {
		rsvpEvent(event, uk.co.valroro.feature.event.domain.EventRsvp.INTERESTED)
	}

	private fun rsvpNotGoing(event: Event) {
		rsvpEvent(event, uk.co.valroro.feature.event.domain.EventRsvp.NOT_GOING)
	}

	private fun rsvpEvent(event: Event, rsvp: uk.co.valroro.feature.event.domain.EventRsvp) {
		// An RSVP is sent only when exact alarms can be scheduled; otherwise the user is asked for
		// that permission and nothing is sent.
		if (with(PromptScheduleExactAlarm) { canScheduleExactAlarm() }) {
			showProgress(true)
			setRsvpButtonsVisible(false)
			// The first reminder's seconds travel with the RSVP, or null when the event has no
			// reminders.
			val reminder = event.reminders().firstOrNull()?.seconds

			// The progress shown above is cleared when the next event emission reaches the
			// observers, which call showProgress(false).
			viewModel.onUpdateEventRsvp(event, rsvp, reminder)
		} else {
			with(PromptScheduleExactAlarm) { requestExactAlarmPermission() }
		}
	}

	/**
	 * The summary row and the button row are always set to opposite visibility.
	 */
	private fun setRsvpButtonsVisible(visible: Boolean) {
		binding.rsvpLayout.itemGigseventRsvp.isVisible = visible.not()
		binding.rsvpButtonsLayout.itemGigseventRsvpButtons.isVisible = visible
	}

	@RequiresApi(Build.VERSION_CODES.S)
	private fun openExactAlarmSettings() {
		val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
		requireActivity().startActivity(intent)
	}

	private fun openNotificationsSettings() {
		val intent = Intent().apply {
			action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
			putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
		}
		requireActivity().startActivity(intent)
	}

	/**
	 * A null error shows nothing, and onConsume runs even when the error inside is null.
	 */
	private fun showError(errorHandler: Snackbars, error: EventsViewModel.OnError?) {
		error?.error?.let { errorHandler.showMessage(errorMapper.messageFor(it)) }
		error?.onConsume?.invoke()
	}
}
