/*
 * Loads the filter schema when the data source has none, and otherwise clears existing selections,
 * keeping the load subscription so that onCleared disposes it.
 */
package uk.co.valroro.feature.member.ui.filter

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.member.data.FiltersDataSource

@HiltViewModel
class FiltersActivityVM @Inject constructor(
    private val filtersDataSource: FiltersDataSource
) : ViewModel() {

    /**
     * Starts empty, so onCleared can dispose without a null check when no load ran.
     */
    private var subscription: Disposable = EmptyDisposable.INSTANCE
    private fun logLoadError(it: Throwable) = Timber.e(it, "Error loading filters")

    fun loadFiltersIfNeeded() {
        if (filtersDataSource.hasFilters().not()) {
            loadFilters()
        } else {
            // Runs on every activity creation, recreation included, so selections reset while the
            // loaded filters are reused.
            filtersDataSource.clearSelections()
        }
    }

    private fun loadFilters() {
        subscription = filtersDataSource.loadSchema { logLoadError(it) }
    }

    @VisibleForTesting
    public override fun onCleared() {
        subscription.dispose()
    }
}
