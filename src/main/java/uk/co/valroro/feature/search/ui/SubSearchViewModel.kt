package uk.co.valroro.feature.search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import uk.co.valroro.lib.pageelement.PageElement

/**
 * A search screen's view model: the query typed into the search field, and the paged results for
 * it.
 */
interface SubSearchViewModel {
    val query: MutableLiveData<String>
    val pagingData: LiveData<PagingData<PageElement>>
}

/**
 * A search screen with filter chips; filters holds the ids of the checked chips.
 */
interface FilterSubSearchViewModel : SubSearchViewModel {
    val filters: LiveData<List<Int>>

    fun setCheckedIds(checkedIds: List<Int>)

    fun updateFilters(checkedIds: List<Int>) = setCheckedIds(checkedIds)
}
