/*
 * Routes a single-argument callback to one of nine static SearchViewModel methods, each taking the
 * captured view model plus the argument. The argument cast differs by index: List for 0 and 8,
 * String for 1 and 5, Disposable for 2 and 6, Throwable for 3 and 7, and SearchState for 4.
 * SearchViewModelConsumer and SubSearchMappingFunction index 10 cast their wrapped Function1 back
 * to this class, so instances of it are what they must be given.
 */
package uk.co.valroro.feature.search.ui;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Shared lambda class capturing the view model; the index selects the callback.
public final class SearchViewModelAction1 implements Function1 {
    public final int index;
    public final SearchViewModel viewModel;

    public SearchViewModelAction1(SearchViewModel searchViewModel, int i) {
        this.index = i;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The caller must pair the index with a value of the matching type; the result is whatever
        // the chosen method returns.
        switch (this.index) {
            case 0:
                return SearchViewModel.toSearchStateResult(this.viewModel, (List) obj);
            case 1:
                return SearchViewModel.showLoadingState(this.viewModel, (String) obj);
            case 2:
                return SearchViewModel.onQuerySubscribe(this.viewModel, (Disposable) obj);
            case 3:
                return SearchViewModel.handleSearchError(this.viewModel, (Throwable) obj);
            case 4:
                return SearchViewModel.publishState(this.viewModel, (SearchViewModel.SearchState) obj);
            case 5:
                return SearchViewModel.runQueryUpdate(this.viewModel, (String) obj);
            case 6:
                return SearchViewModel.setLoadingOnSubscribe(this.viewModel, (Disposable) obj);
            case 7:
                return SearchViewModel.reportSearchFailure(this.viewModel, (Throwable) obj);
            // Index 8 and any unlisted index fall through to publishReadyResults, so a List is
            // then required.
            default:
                return SearchViewModel.publishReadyResults(this.viewModel, (List) obj);
        }
    }
}
