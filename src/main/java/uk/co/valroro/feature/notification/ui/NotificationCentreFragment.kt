/*
 * Shows the notification centre: a list of notification activities with an optional prompt header
 * for enabling notifications, swipe-to-refresh and a mark-all-as-read menu entry. The fragment
 * feeds view-model LiveData into a Presenter, which owns the view binding and three concatenated
 * adapters. The Presenter's user actions call back into the fragment, which forwards them to the
 * view model. Marking all as read can show an undo snackbar that a ten-second Rx timer dismisses.
 * The header's visibility is recomputed from the view model when the view is created, on resume
 * and after a permission result, and "not now" hides it directly.
 */
package uk.co.valroro.feature.notification.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.snackbar.Snackbar
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.deeplink.OpenDeeplink
import uk.co.valroro.feature.notification.R
import uk.co.valroro.feature.notification.databinding.FragmentNotificationCentreBinding
import uk.co.valroro.feature.notification.domain.NotificationActivity
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.permission.PermissionRequest
import uk.co.valroro.lib.permission.PermissionRequestHandler
import uk.co.valroro.lib.permission.createPermissionRequest
import uk.co.valroro.lib.permission.createPermissionRequestHandler
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.ui.Snackbars

abstract class NotificationCentreFragment : Fragment(R.layout.fragment_notification_centre) {
    @Inject
    lateinit var openDeeplink: OpenDeeplink

    @Inject
    lateinit var errorMapper: ErrorMapper

    @Inject
    lateinit var themeDrawables: ThemeDrawables

    private val binding by viewBinding(FragmentNotificationCentreBinding::bind)
    private val viewModel: NotificationCentreViewModel by viewModels()

    private lateinit var presenter: Presenter

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so below that this
     * is null and turnOnNotification goes straight to the app's notification settings.
     */
    private val permissionRequest: PermissionRequest? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            createPermissionRequest(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } else {
            null
        }
    /**
     * The handler is given the settings opener as its callback; which permission results lead to
     * that callback is decided inside the handler.
     */
    private val permissionRequestHandler: PermissionRequestHandler =
        createPermissionRequestHandler(::openNotificationSettingsClicked)

    private lateinit var snackbars: Snackbars
    /**
     * Starts out disposed, so the dispose calls in showUndoSnackbar and onDestroyView need no null
     * check before a timer has ever run.
     */
    private var dismissTimer: Disposable = Disposables.disposed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        snackbars = Snackbars(view)

        // The presenter holds this view's binding, so it is rebuilt for each view and must exist
        // before the observers below, which call into it.
        presenter = Presenter(
            binding = binding,
            themeDrawables = themeDrawables,
            onRefresh = ::onRefresh,
            markAllAsRead = viewModel::markAllAsRead,
            notNow = ::notNowClicked,
            turnOn = ::turnOnNotification,
            onNotificationClick = ::onActivityClicked,
        )

        viewModel.activities.observe(viewLifecycleOwner) { activities ->
            presenter.showContent(activities)
        }

        viewModel.markAllSeen.observe(viewLifecycleOwner) { result ->
            onMarkAllSeen(result)
        }

        // Sets the initial header state; onResume repeats this so that a change made in system
        // settings shows up when the user comes back.
        presenter.setHeaderVisible(viewModel.shouldShowNotificationPrompt())
    }

    override fun onResume() {
        super.onResume()
        presenter.setHeaderVisible(viewModel.shouldShowNotificationPrompt())
        viewModel.onResume()
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // Disposing a running timer fires its doOnDispose, which dismisses the undo snackbar, so
        // an indefinite snackbar does not stay on screen after the view is gone.
        dismissTimer.dispose()
        super.onDestroyView()
    }

    private fun notNowClicked() {
        viewModel.onNotNowClicked()
        viewModel.dismissNotificationPrompt()
        // Hides the header at once rather than waiting for the view model's prompt check to be
        // re-read.
        presenter.setHeaderVisible(false)
    }

    private fun onActivityClicked(notificationActivity: NotificationActivity) {
        // The item is marked read even when it has no action; a null effectiveAction only skips
        // opening a deeplink.
        viewModel.markAsRead(notificationActivity.activityId)
        notificationActivity.effectiveAction?.let { action ->
            openDeeplink.open(action)
        }
    }

    private fun onMarkAllSeen(result: NotificationCentreViewModel.MarkAllSeen) {
        // showCancel is nullable, and the comparison treats null like false. The result's action
        // runs last, after any snackbar.
        if (result.showCancel == true) {
            showUndoSnackbar()
        }
        val message = result.error?.let { errorMapper.map(it) }

        message?.let { snackbars.showSnackbar(it) }

        result.action?.invoke()
    }

    private fun onRefresh() {
        viewModel.refresh()
        // The spinner is switched on here, and showContent switches it off once the refreshed list
        // has been applied.
        presenter.setRefreshing(true)
    }

    private fun openNotificationSettingsClicked() {
        viewModel.onNotificationSettingsOpened()
        openAppNotificationSettings()
    }

    private fun openAppNotificationSettings() {
        Intent().apply {
            // This settings action, together with the package extra, opens this app's own
            // notification settings page.
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
            requireActivity().startActivity(this)
        }
    }

    private fun logCancelFailure(it: Throwable) {
        Timber.d("Failed to cancel")
    }

    private fun dismissSnackbar(snackbar: Snackbar) {
        snackbar.dismiss()
    }

    private fun dismissOnTimeout(
        snackbar: Snackbar,
        l: Long,
    ) {
        snackbar.dismiss()
    }

    private fun showUndoSnackbar() {
        val snackbar = Snackbar.make(
            requireView(),
            getString(uk.co.valroro.lib.resources.R.string.notifications_marked_as_read),
            Snackbar.LENGTH_INDEFINITE,
        ).apply {
            setBackgroundTint(ThemeColor.POST_BACKGROUND.colorInt(requireContext()))
            setTextColor(ThemeColor.POST_TEXT.colorInt(requireContext()))
            setActionTextColor(ThemeColor.POST_DETAIL.colorInt(requireContext()))
            setAction(uk.co.valroro.lib.resources.R.string.undo) {
                viewModel.cancelMarkAllAsRead()
            }
            show()
        }
        // Disposing the previous timer dismisses the previous snackbar through its doOnDispose, so
        // repeated mark-all results leave one undo snackbar on screen.
        dismissTimer.dispose()
        // Single.timer emits 0L after ten seconds, which passes that 0L to dismissOnTimeout.
        dismissTimer = Single.timer(10L, TimeUnit.SECONDS)
            .doOnDispose { dismissSnackbar(snackbar) }
            .subscribeBy(
                onError = { logCancelFailure(it) },
                onSuccess = { dismissOnTimeout(snackbar, it) }
            )
    }

    private fun turnOnNotification() {
        val request = permissionRequest
        // Without a permission to ask for, the button only opens settings.
        if (request == null) {
            openNotificationSettingsClicked()
        } else {
            request.request { result -> onPermissionResult(result) }
        }
    }

    private fun onPermissionResult(result: PermissionRequest.Result) {
        // The header is re-synced after the handler runs, because granting the permission can
        // change shouldShowNotificationPrompt.
        permissionRequestHandler.handle(result) { syncHeaderVisibility() }
    }

    private fun syncHeaderVisibility() {
        presenter.setHeaderVisible(viewModel.shouldShowNotificationPrompt())
    }

    /**
     * Owns everything that touches the binding. Its callbacks default to no-ops, so a Presenter
     * can be built with only a binding and drawables.
     */
    class Presenter(
        private val binding: FragmentNotificationCentreBinding,
        themeDrawables: ThemeDrawables,
        private val onRefresh: () -> Unit = {},
        private val markAllAsRead: () -> Unit = {},
        notNow: () -> Unit = {},
        turnOn: () -> Unit = {},
        onNotificationClick: (NotificationActivity) -> Unit = {},
    ) {
        private val headerAdapter = NotificationHeaderAdapter(notNow, turnOn)
        private val activitiesAdapter = NotificationActivitiesAdapter(themeDrawables, onNotificationClick)
        private val emptyAdapter = NotificationEmptyAdapter()

        init {
            addMarkAllMenuItem()
            setupRefresh()
            // Adapter order sets screen order: the prompt header first, then the activities, then
            // the empty state.
            binding.recyclerView.adapter = ConcatAdapter(headerAdapter, activitiesAdapter, emptyAdapter)
        }

        private fun setupRefresh() {
            binding.swipeRefreshLayout.setOnRefreshListener {
                // Jumps to the top so that the refreshed list is seen from its first item.
                binding.recyclerView.layoutManager?.scrollToPosition(0)
                onRefresh.invoke()
            }
        }

        // The item is added in code rather than inflated from a menu resource. With
        // SHOW_AS_ACTION_NEVER it appears only in the toolbar's overflow menu.
        private fun addMarkAllMenuItem(): MenuItem =
            binding.toolbar.menu.add(
                Menu.NONE,
                R.id.action_mark_all_as_read,
                Menu.NONE,
                uk.co.valroro.lib.resources.R.string.mark_all_as_read,
            ).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                setOnMenuItemClickListener { onMenuItemSelected(it) }
            }

        private fun onMenuItemSelected(@Suppress("UNUSED_PARAMETER") item: MenuItem): Boolean {
            markAllAsRead()
            // Returning true marks the click as consumed.
            return true
        }

        fun setRefreshing(refreshing: Boolean) {
            binding.swipeRefreshLayout.isRefreshing = refreshing
        }

        fun showContent(activities: List<NotificationActivity>) {
            // For example, an empty list makes the empty-state row visible, and the submit
            // callback still stops the spinner.
            emptyAdapter.setVisible(activities.isEmpty())
            // Stop the refresh indicator once the new list has been applied
            activitiesAdapter.submitList(activities) { setRefreshing(false) }
        }

        fun setHeaderVisible(visible: Boolean) {
            // Header visibility is kept by the header adapter, so hiding it removes the row from
            // the concatenated list instead of leaving a blank view.
            headerAdapter.setVisible(visible)
        }
    }

    @AndroidEntryPoint(NotificationCentreFragment::class)
    class NotificationCentreEntryPoint : Hilt_NotificationCentreFragment_NotificationCentreEntryPoint()
}
