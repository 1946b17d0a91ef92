/*
 * Routes one argument to one of nine static functions, six on SearchViewModel and three on
 * SubSearchFragment.Presenter. Only the index is stored, so an instance holds no other state and
 * gives the same routing however many chains use it.
 */
package uk.co.valroro.feature.search.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Friend;
import uk.co.valroro.lib.pageelement.PageElement;
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding;
import uk.co.valroro.lib.pagination.domain.Page;

// Shared lambda class without captures; the index selects the static function.
public final class SearchViewModelFunction1 implements Function1 {
    public final int index;

    public SearchViewModelFunction1(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Argument type per index: List for 0, Friend.Page for 1, Page for 2 to 4, Throwable for
        // 5, PaginationListEmptyBinding for 6, PageElement.Key for 7 and String otherwise. Any
        // mismatch throws ClassCastException.
        switch (this.index) {
            case 0:
                return SearchViewModel.sortTagsByDescendingCount((List) obj);
            case 1:
                return SearchViewModel.getFriendPageItems((Friend.Page) obj);
            case 2:
                return SearchViewModel.getPageMembers((Page) obj);
            case 3:
                return SearchViewModel.getPageItems((Page) obj);
            case 4:
                return SearchViewModel.getPageElements((Page) obj);
            case 5:
                return SearchViewModel.logErrorMessage((Throwable) obj);
            case 6:
                return SubSearchFragment.Presenter.styleEmptyMessage((PaginationListEmptyBinding) obj);
            case 7:
                return SubSearchFragment.Presenter.onItemClickDefault((PageElement.Key) obj);
            // Index 8 and any unlisted index reach onQueryChangeDefault, so a String is then
            // required.
            default:
                return SubSearchFragment.Presenter.onQueryChangeDefault((String) obj);
        }
    }
}
