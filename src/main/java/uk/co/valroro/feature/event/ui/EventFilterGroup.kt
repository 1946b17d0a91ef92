package uk.co.valroro.feature.event.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import androidx.annotation.VisibleForTesting
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import org.joda.time.LocalDate
import uk.co.valroro.feature.event.databinding.EventFilterGroupBinding
import uk.co.valroro.feature.event.domain.EventFilter

/**
 * A custom [HorizontalScrollView] that displays a group of [Chip]s representing [EventFilter]s.
 *
 * The month chips are labelled with the months given by [EventFilter.Date.Factory] for the current date.
 *
 * This view allows users to select multiple filters and reports the selection to a listener.
 */
class EventFilterGroup : HorizontalScrollView {

    /**
     * This is inflated during property initialisation, which runs before any constructor body, so
     * populateChips can already reach the chips.
     */
    private val binding = EventFilterGroupBinding.inflate(LayoutInflater.from(context), this)
    private val checkedStateListener = ChipGroup.OnCheckedStateChangeListener(::onFiltersChanged)
    private var onFiltersSelected: ((Set<EventFilter>) -> Unit)? = null
    /**
     * This is fixed when the view is built and only changes through setLocalDate.
     */
    private var localDate: LocalDate = LocalDate.now()
    // Map for easy lookup of EventFilter based on Chip's ID
    private val chipDateMap = mutableMapOf<Int, EventFilter.Date>()

    /**
     * Constructs a new [EventFilterGroup] from a given [Context].
     *
     * @param context The [Context] in which this view is running.
     */
    constructor(context: Context) : super(context) {
        // Every constructor repeats both steps because there is no shared init block; a new
        // constructor must do the same.
        populateChips()
        binding.chipGroup.setOnCheckedStateChangeListener(checkedStateListener)
    }

    /**
     * Constructs a new [EventFilterGroup] from a given [Context] and set of [AttributeSet] attributes.
     *
     * @param context The [Context] in which this view is running.
     * @param attrs The [AttributeSet] of the tag that is inflating this view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        populateChips()
        binding.chipGroup.setOnCheckedStateChangeListener(checkedStateListener)
    }

    /**
     * Constructs a new [EventFilterGroup] from a given [Context], set of [AttributeSet] attributes
     * and the default style to apply to the view.
     *
     * @param context The [Context] in which this view is running.
     * @param attrs   The [AttributeSet] of the tag that is inflating this view.
     * @param defStyleAttr The default style to apply to this view. If 0, no style will be applied.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        populateChips()
        binding.chipGroup.setOnCheckedStateChangeListener(checkedStateListener)
    }

    /**
     * Handles the checked IDs change.
     *
     * @param checkedIds The list of checked chip IDs.
     */
    private fun onFiltersChanged(chipGroup: ChipGroup, checkedIds: List<Int>) {
        (chipGroup.children)
            .mapNotNull { it as? Chip }
            .forEach { it.isCloseIconVisible = checkedIds.contains(it.id) }
        // The listener receives the whole current selection on each change, not just the
        // difference. If no listener is set, the change is dropped.
        val chips = selectedFilters(checkedIds)
        onFiltersSelected?.invoke(chips)
    }

    /**
     * Gets the list of selected [EventFilter] from the list of checked IDs.
     *
     * @param checkedIds The list of checked IDs.
     * @return The list of selected chips/filters.
     */
    private fun selectedFilters(checkedIds: List<Int>): Set<EventFilter> {
        // Only chips recorded in chipDateMap become Date filters. Other checked IDs, such as the
        // past chip, are skipped here.
        val mutableMap = mutableMapOf<Int, EventFilter.Date>()
        chipDateMap.entries.forEach {
            when (it.key) {
                in checkedIds -> mutableMap[it.key] = it.value
                else -> {}
            }
        }

        // Using a set collapses duplicates. With nothing checked, the result is empty.
        val result = mutableMap.values.toMutableSet<EventFilter>()
        // Past depends only on that chip's own checked state, not on checkedIds.
        if (binding.thirteenthChip.isChecked) result.add(EventFilter.Past)

        return result
    }

    /**
     * Creates the month factory for the current local date.
     */
    private val monthFactory: EventFilter.Date.Factory
        get() = EventFilter.Date.Factory(localDate)

    private fun populateChips() {
        val locale = Locale.getDefault()
        // A new factory is built on every access, so these dates always follow the current
        // localDate.
        val dates = monthFactory.getDates()

        binding.chipGroup.children
            .forEachIndexed { idx, view ->
                if (idx <= dates.size - 1) {
                    val filter = dates[idx]
                    (view as? Chip)?.also { chip ->
                        chipDateMap[chip.id] = filter
                        // The full month name uses the default locale, for example "January" in
                        // English.
                        chip.text = filter.month.getDisplayName(TextStyle.FULL, locale)
                    }
                }
            }
    }

    /**
     * Sets the currently selected filters in the [ChipGroup].
     *
     * @param activeFilters The set of filters to select.
     */
    fun setCheckedFilters(activeFilters: Set<EventFilter>) {
        // This relies on the same positional order as populateChips, so chip idx shows
        // shownMonths[idx].
        val shownMonths = monthFactory.getDates().map { it.month }
        val months = activeFilters.monthsOf()
        binding.chipGroup.children
            .forEachIndexed { idx, view ->
                if (idx <= shownMonths.size - 1) {
                    // Chips are matched on Month alone, so any Date filter with that month checks
                    // the chip.
                    val month = shownMonths[idx]
                    (view as? Chip)?.also { chip ->
                        chip.isChecked = months.contains(month)
                    }
                }
            }

        binding.thirteenthChip.isChecked = activeFilters.contains(EventFilter.Past)
    }

    /**
     * Sets the local date for the [EventFilterGroup].
     * The local date determines the available period.
     *
     * @param localDate The date from which the month filters are created.
     */
    @VisibleForTesting()
    fun setLocalDate(localDate: LocalDate) {
        // Only labels and chipDateMap are refreshed; checked and visible states are left as they
        // were.
        this.localDate = localDate
        populateChips()
    }

    /**
     * Sets the currently visible filters in the [ChipGroup].
     *
     * @param availableFilters The set of filters to be visible.
     */
    fun setVisibleFilters(availableFilters: Set<EventFilter>) {
        val shownMonths = monthFactory.getDates().map { it.month }
        val months = availableFilters.monthsOf()
        binding.chipGroup.children
            .forEachIndexed { idx, view ->
                if (idx <= shownMonths.size - 1) {
                    // A month chip is hidden when no available filter has its month. Chips beyond
                    // the shown months are left untouched.
                    val month = shownMonths[idx]
                    (view as? Chip)?.also { chip ->
                        chip.isVisible = months.contains(month)
                    }
                }
            }

        binding.thirteenthChip.isVisible = availableFilters.contains(EventFilter.Past)
    }

    /**
     * @param listener The listener function to be called when filters are selected.
     */
    fun setOnFiltersSelected(listener: (Set<EventFilter>) -> Unit) {
        // Only one listener is kept, and a later call replaces the earlier one.
        onFiltersSelected = listener
    }

    /**
     * Extracts the set of [Month] from the set of [EventFilter]s.
     */
    private fun Set<EventFilter>.monthsOf(): Set<Month> =
        this.asSequence()
            .filterIsInstance<EventFilter.Date>()
            .map(EventFilter.Date::month)
            .toSet()
}
