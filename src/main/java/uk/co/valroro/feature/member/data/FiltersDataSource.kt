/*
 * Holds the member directory's search filters in memory, fetched from MembersRepository and mapped
 * through FilterSource.Mapper, and publishes each new list through LiveData. Each Completable
 * method first makes sure the filter list is loaded, fetching it only while the list is empty. It
 * then changes one matching filter. Every method reads and changes the same singleton list.
 */
package uk.co.valroro.feature.member.data

import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import uk.co.valroro.feature.account.data.SearchFiltersDto
import uk.co.valroro.feature.account.domain.FilterSource
import uk.co.valroro.feature.group.domain.MembersRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FiltersDataSource @Inject constructor(
    private val membersRepository: MembersRepository,
    private val filterSourceMapper: FilterSource.Mapper
) {

    private val mutableFilters = mutableListOf<FilterSource>()
    /**
     * Returns the backing mutable list typed as read-only, so a later setFilters changes the list
     * that callers already hold.
     */
    val filters: List<FilterSource>
        get() = this.mutableFilters

    val filtersLiveData = MutableLiveData<List<FilterSource>>()

    /**
     * Only the first filter whose fieldKey equals schemaId is changed; if none matches, nothing
     * happens.
     */
    private fun updateFilterValue(value: String, schemaId: String) {
        this.mutableFilters
            .firstOrNull { it.fieldKey() == schemaId }
            ?.updateValue(value)
    }

    private fun markNewToCommunity() {
        this.mutableFilters
            .firstOrNull { it.isCommunityFilter() }
            ?.setOption(key = "new_to_community", value = true)
    }

    /**
     * If forGroup returns null, no option is set.
     */
    private fun markNewToGroup(groupId: String) {
        this.mutableFilters
            .firstOrNull { it.isGroupFilter() }
            ?.forGroup(groupId)
            ?.setOption(key = "new_to_group", value = true)
    }

    private fun markGroupAdmin(groupId: String) {
        this.mutableFilters
            .firstOrNull { it.isGroupFilter() }
            ?.forGroup(groupId)
            ?.setOption(key = "group_admin", value = true)
    }

    private fun selectGroupFilter(groupId: String) =
        this.mutableFilters
            .firstOrNull { it.isGroupFilter() }
            ?.forGroup(groupId)

    // Loads the filter schema first, unless it is already present.
    private fun deferSchemaLoad(): Completable =
        Completable.defer { getSchemaIfNeeded(this) }

    /**
     * This runs inside defer, so the emptiness check happens at each subscription. For example,
     * the first setFieldValue fetches the schema and stores it before completing, while a second
     * one skips the fetch.
     */
    private fun getSchemaIfNeeded(
        filtersDataSource: FiltersDataSource
    ) = if (filtersDataSource.hasFilters()) {
        Completable.complete()
    } else {
        filtersDataSource.getFiltersSingle()
            .doOnSuccess(filtersDataSource::setFilters)
            .toCompletable()
    }


    private fun getFiltersSingle(): Single<List<FilterSource>> =
        membersRepository.getSearchFilters()
            .map(::mapSearchFilters)

    private fun mapSearchFilters(searchFilters: SearchFiltersDto) =
        searchFilters.filters()
            .map(filterSourceMapper::map)

    /**
     * Exposed Api
     */

    fun loadSchema(onError: (Throwable) -> Unit): Disposable =
        getFiltersSingle()
            .subscribe(::setFilters, onError)

    /**
     * Clearing before adding makes the list mirror the given one. postValue delivers to observers
     * later, so rapid calls may show observers only the last list.
     */
    fun setFilters(filters: List<FilterSource>) {
        mutableFilters.clear()
        mutableFilters.addAll(filters)
        filtersLiveData.postValue(filters)
    }

    fun clearSelections() {
        this.mutableFilters.forEach(FilterSource::clearSelection)
    }

    fun hasAnySelected(): Boolean =
        this.mutableFilters.any(FilterSource::isSelected)

    fun hasAnyEnabled(): Boolean =
        this.mutableFilters.any(FilterSource::isEnabled)

    /**
     * An empty schema from the repository leaves this false, so each later deferred call fetches
     * again.
     */
    fun hasFilters(): Boolean =
        this.mutableFilters.size > 0

    fun clearAllFilters() {
        this.mutableFilters.forEach(FilterSource::clear)
    }

    fun countSelected(): Int {
        return this.mutableFilters.count(FilterSource::isSelected)
    }

    /**
     * The value is applied only after the schema is present; a failed fetch ends with an error and
     * the value is not applied.
     */
    fun setFieldValue(fieldId: String, fieldValue: String): Completable =
        deferSchemaLoad()
            .doOnComplete { updateFilterValue(value = fieldValue, schemaId = fieldId) }

    // Filters the directory by a member's profile field value
    fun applyFilter(fieldId: String, fieldValue: String): Completable = setFieldValue(fieldId, fieldValue)

    /**
     * Sets the group_admin option on the given group's filter.
     */
    fun applyGroupFilter(groupKey: String): Completable =
        deferSchemaLoad()
            .doOnComplete { markGroupAdmin(groupKey) }

    fun removeGroupFilter(groupKey: String): Completable =
        deferSchemaLoad()
            .doOnComplete { selectGroupFilter(groupKey)?.clearSelection() }

    /**
     * Sets the new_to_community option on the first community filter.
     */
    fun resetFilters(): Completable =
        deferSchemaLoad()
            .doOnComplete { markNewToCommunity() }

    fun resetGroupFilter(groupKey: String): Completable =
        deferSchemaLoad()
            .doOnComplete { markNewToGroup(groupKey) }

    fun refreshAll() {
        this.mutableFilters.forEach(FilterSource::refresh)
    }
}
