/*
 * Shows a pull-to-refresh list of events from EventListViewModel, with a placeholder adapter
 * stacked above the event adapter in one ConcatAdapter. onViewCreated builds the adapters and
 * wires observers for entries, errors, refresh state and filters. onResume and pull-to-refresh
 * both call reload. Choosing filters stores them in the view model, reloads, and arms
 * pendingScrollPosition so the list scrolls once the new entries land. Row actions are routed to
 * the navigation handler.
 */
package uk.co.valroro.feature.event.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.deeplink.ButtonNavigation
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.event.R
import uk.co.valroro.feature.event.databinding.FragmentEventsBinding
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventFilter
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.resources.R as ResourcesR
import uk.co.valroro.ui.Snackbars

abstract class EventListFragment : Fragment(R.layout.fragment_events) {

    @Inject lateinit var navigationHandler: INavigationHandler
    @Inject lateinit var buttonNavigation: ButtonNavigation
    @Inject lateinit var eventTimeFactory: EventTimeFactory
    @Inject lateinit var errorMapper: ErrorMapper

    private val binding by viewBinding(FragmentEventsBinding::bind)
    private val viewModel: EventListViewModel by viewModels()

    // Position to scroll to once the next list submission has been applied
    private var pendingScrollPosition: Int? = 0

    /**
     * Each action variant maps to one navigation: event details by id, the attendee list, or the
     * event's first image.
     */
    private fun handleAction(action: EventEntryVH.Action) {
        when (action) {
            is EventEntryVH.Action.Item -> navigationHandler.openEvent(action.event.id)
            is EventEntryVH.Action.Attendees -> showAttendees(action.event)
            is EventEntryVH.Action.Image -> openImage(action.event)
        }
    }

    /**
     * Lazy because it needs requireView(). Its first read happens in onViewCreated while building
     * the adapter, when the view already exists.
     */
    private val postColors: ColorFamily.Post by lazy {
        ColorFamily.Post.resolve(requireView().context)
    }

    /**
     * Both adapters are assigned in onViewCreated, and reading them earlier throws.
     */
    private lateinit var emptyAdapter: OneItemAdapter
    private lateinit var contentAdapter: EventListAdapter

    private fun observeFilters() {
        binding.filterGroup.setOnFiltersSelected(::handleFiltersSelected)
        viewModel.selectedFilters.observe(viewLifecycleOwner, ::applyFilterSelection)
        viewModel.appliedFilters.observe(viewLifecycleOwner, ::updateFilterVisibility)
    }

    private fun handleFiltersSelected(selectedFilters: @JvmSuppressWildcards Set<EventFilter>) {
        viewModel.setSelectedFilters(selectedFilters)
        viewModel.reload()
        // Re-arming to 0 makes the list jump to the top after the reloaded entries are submitted.
        pendingScrollPosition = 0
    }

    private fun applyFilterSelection(selection: @JvmSuppressWildcards Set<EventFilter>) {
        binding.filterGroup.setCheckedFilters(selection)
    }

    private fun updateFilterVisibility(options: @JvmSuppressWildcards Set<EventFilter>) {
        // The filter bar is hidden whenever the view model offers no filter options.
        binding.filterGroup.isVisible = options.isNotEmpty()
        binding.filterGroup.setVisibleFilters(options)
    }

    private fun observeErrors() {
        Snackbars(requireView()).run {
            viewModel.errors.observe(viewLifecycleOwner) { error ->
                error?.error?.let { exception ->
                    show(errorMapper.toMessage(exception))
                }
                // onConsume runs after any snackbar, and also when the wrapper carries no
                // exception.
                error?.onConsume?.invoke()
            }
        }
    }

    private fun observeEntries() {
        viewModel.refreshState.observe(viewLifecycleOwner) { refresh ->
            refresh.refresh?.let(binding.swipeRefresh::setRefreshing)
            // A null refresh value leaves the spinner as it is, but the event is still consumed.
            refresh.onConsume?.invoke()
        }
    }

    /**
     * Uses the first image's "height_1024" version, falling back to the last entry of versionList.
     * No image or a blank url opens nothing.
     */
    private fun openImage(event: Event) = event
        .images
        .firstOrNull()
        ?.run { versions["height_1024"]?.url ?: versionList.lastOrNull()?.url }
        ?.let { url ->
            if (!url.isBlank()) {
                navigationHandler.openImageList(listOf(url), 0)
            }
        }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including when returning from screens this fragment opened.
        refreshEvents()
    }

    private fun refreshEvents() = viewModel.reload()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyAdapter = OneItemAdapter(R.layout.empty_list_events)
        contentAdapter = EventListAdapter(
            eventTimeFactory = eventTimeFactory,
            colorFamily = postColors,
            onClick = ::handleAction
        )

        binding.eventsList.adapter = ConcatAdapter(
            emptyAdapter,
            contentAdapter
        )

        // Keeps the empty layout hidden until a first list has been submitted.
        emptyAdapter.showPlaceholder = false
        binding.swipeRefresh.setOnRefreshListener { refreshEvents() }
        binding.toolbar.apply {
            setTitle(ResourcesR.string.events_title)
            subtitle = null
            logo = null
        }
        viewModel.eventEntries.observe(viewLifecycleOwner, ::handleEntries)
        observeErrors()
        observeEntries()
        observeFilters()
    }

    private fun handleEntries(entries: List<EventListEntry>?) {
        // Null emissions are ignored, so the current list stays.
        entries?.let { submitEntries(it) }
    }

    private fun showAttendees(event: Event) {
        // With zero attendees, tapping attendees does nothing.
        if (event.attendeeCount > 0) {
            navigationHandler.openEventMembers(event.id, getString(ResourcesR.string.event_attendees_title, event.title))
        }
    }

    private fun submitEntries(entries: List<EventListEntry>) {
        // An empty list shows the placeholder row above an empty content adapter.
        emptyAdapter.showPlaceholder = entries.isEmpty()
        contentAdapter.submitList(entries) {
            // This runs in submitList's commit callback, after the diff is applied, and then
            // clears the position so that only one submission scrolls. For example, the initial 0
            // scrolls the first load to the top. Later reloads from onResume keep the user's place
            // until a filter change sets 0 again.
            pendingScrollPosition?.let(binding.eventsList::scrollToPosition)
            pendingScrollPosition = null
        }
    }

    @AndroidEntryPoint(EventListFragment::class)
    class EventListEntryPoint : Hilt_EventListFragment_EventListEntryPoint()
}
