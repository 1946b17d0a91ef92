/*
 * Shows a screen of filters for the user to choose from, and returns an OK result only through the
 * apply menu item. On creation it observes the injected data source's filters and rebuilds one
 * expandable view per labelled filter on every emission, then asks the view model to load or reset
 * them. Each filter view reports changes through a callback to updateUi, which reads the data
 * source to set the header, the apply item and the selected-count text. Going back calls
 * refreshAll on the data source and closes without a result, so the caller sees a failure.
 */
package uk.co.valroro.feature.member.ui.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.FilterSource
import uk.co.valroro.feature.member.data.FiltersDataSource
import uk.co.valroro.feature.member.databinding.ActivityMembersFiltersBinding
import uk.co.valroro.feature.member.R as MemberResourceIds
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.feature.theme.withCustomTheme
import uk.co.valroro.lib.color.withAlpha
import uk.co.valroro.lib.resources.R as ResourceIds

@AndroidEntryPoint(AppCompatActivity::class)
class FiltersActivity : Hilt_FiltersActivity() {

    @Inject
    lateinit var filtersDataSource: FiltersDataSource

    private lateinit var applyButton: MenuItem
    private val viewModel: FiltersActivityVM by viewModels()
    /**
     * Inflated on first access, which setContentView in onCreate triggers before any other use;
     * NONE skips locking because only the UI thread touches it.
     */
    private val binding: ActivityMembersFiltersBinding by lazy(LazyThreadSafetyMode.NONE) { inflateBinding() }

    /**
     * Launching needs no input; any result code other than RESULT_OK, including the back path that
     * sets none, becomes a failure wrapping InterruptedException.
     */
    class Contract : ActivityResultContract<Unit, Result<Unit>>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(context, FiltersActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): Result<Unit> =
            if (resultCode == Activity.RESULT_OK) Result.success(Unit) else
                Result.failure(InterruptedException("Filters page was closed"))
    }

    //region Lifecycle
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.withCustomTheme())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // No result is set here, so the caller receives RESULT_CANCELED and parseResult returns a
        // failure.
        filtersDataSource.refreshAll()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must be assigned before any filter view callback reaches updateUi, which reads this
        // lateinit item.
        applyButton = createApplyMenuItem()

        filtersDataSource.filtersLiveData.observe(this, this::renderFilters)
        // Runs after observing, so filters that the load produces are rendered.
        viewModel.loadFiltersIfNeeded()
        applyTheme()
    }
    //endregion

    //region views
    private fun createApplyMenuItem() = binding.toolbar.menu
        .add(Menu.NONE, MemberResourceIds.id.m_filter_apply_menu_item_id, 1, ResourceIds.string.apply)
        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        .apply {
            // Stays disabled until updateUi finds an enabled filter.
            isEnabled = false
            setOnMenuItemClickListener(this@FiltersActivity::onApplyMenuItemClick)
        }

    private fun applyTheme() {
        val resolver = ColorFamily.Post.from(this)
        // Paired by index with the state sets below; ColorStateList uses the first row that
        // matches, so enabled text gets the full color and disabled text gets 15% alpha.
        val colors = intArrayOf(
            resolver.textColor(),
            withAlpha(resolver.textColor(), 0.15f),
            resolver.textColor(),
            resolver.textColor()
        )

        //Color normal states
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed)
        )

        binding.headerText.setTextColor(ColorStateList(states, colors))
        // The header acts as clear-all, and updateUi enables it only while something is selected.
        binding.headerText.setOnClickListener { clearAllFilters(it) }
    }

    private fun onApplyMenuItemClick(item: MenuItem): Boolean {
        // RESULT_OK makes Contract return success, which FiltersNavigation passes to the caller's
        // onFilterChange.
        setResult(Activity.RESULT_OK)
        finish()
        return true
    }

    private fun inflateBinding() =
        ActivityMembersFiltersBinding.inflate(layoutInflater)

    private fun renderFilters(filters: List<FilterSource>) {
        // Clears the old views first so that each emission does not stack duplicates.
        binding.contentLayout.removeAllViews()
        filters.forEachIndexed { index, filter ->
            val filterLabel = filter.label
            // Unlabelled filters get no view, but index still counts them: with labels [null,
            // "Age"], index 0 is skipped and "Age" at index 1 is not expanded.
            if (filterLabel.isNullOrBlank().not()) {
                val filterView = ViewFilter(this)
                filterView.bind(filter) { updateUi() }
                if (index == 0) filterView.expand()
                binding.contentLayout.addView(filterView)
            }
        }
    }

    private fun updateUi() {
        binding.headerText.isEnabled = filtersDataSource.hasAnySelected()
        applyButton.isEnabled = filtersDataSource.hasAnyEnabled()
        binding.emptyText.text = getString(
            ResourceIds.string.filters_selected_count,
            filtersDataSource.countSelected()
        )
    }

    private fun clearAllFilters(v: View) {
        // Clears the data first, then each child that implements ClearFilterInterface resets its
        // own display; other children keep their state.
        filtersDataSource.clearAllFilters()
        (0 until binding.contentLayout.childCount).forEach { i ->
            val view = binding.contentLayout.getChildAt(i)
            if (view is ClearFilterInterface) {
                view.clear()
            }
        }
    }
    //endregion
}
