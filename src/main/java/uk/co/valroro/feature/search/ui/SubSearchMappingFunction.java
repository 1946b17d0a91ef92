/*
 * Wraps a Kotlin Function1 as an Rx Function so that a per-source mapper can run inside an Rx
 * chain. apply hands the wrapped function and the emitted value to one of fourteen static helpers
 * on the sub-search sources or on SearchViewModel. The index both chooses the helper and fixes
 * which concrete class the wrapped function must be.
 */
package uk.co.valroro.feature.search.ui;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to an Rx mapping function; the index selects the target.
public final class SubSearchMappingFunction implements Function {
    public final int index;
    /**
     * Declared as Function1, but each branch casts it to one concrete class, so the index and the
     * wrapped function must be chosen together.
     */
    public final Function1 function;

    public SubSearchMappingFunction(Function1 function1, int i) {
        this.index = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Class required per index: SubSearchPagingFunction1 for 0, 2, 5, 6 and 8;
        // ItemClickHandler for 1 and 3; HashtagsPagingFunction1 for 4; SearchViewModelFunction1
        // for 7, 9, 11, 12 and 13; SearchViewModelAction1 for 10. The emitted value is passed on
        // uncast in every branch.
        switch (this.index) {
            case 0:
                // For example, wrapping new SubSearchPagingFunction1(0, source, params) with index
                // 0 sends it and each emitted value to applyArticlesMapper. That paging function,
                // when invoked with a Page, calls toArticlesLoadResult with the captured source
                // and params.
                return SubSearchArticlesFragment.SubSearchArticlesViewModel.ArticlesSource.applyArticlesMapper((SubSearchPagingFunction1) this.function, obj);
            case 1:
                return SubSearchEventsFragment.SubSearchGroupsViewModel.EventsSource.invokeMapper((ItemClickHandler) this.function, obj);
            case 2:
                return SubSearchFoldersFragment.SubSearchFoldersViewModel.FoldersSource.applyFoldersMapper((SubSearchPagingFunction1) this.function, obj);
            case 3:
                return SubSearchGroupsFragment.SubSearchGroupsViewModel.GroupsSource.applyMapping((ItemClickHandler) this.function, obj);
            case 4:
                return SubSearchHashtagsFragment.SubSearchHashtagsViewModel.HashtagsSource.applyHashtagsMapper((HashtagsPagingFunction1) this.function, obj);
            case 5:
                return SubSearchMembersFragment.SubSearchMembersViewModel.MembersSource.applyMembersMapper((SubSearchPagingFunction1) this.function, obj);
            case 6:
                return SubSearchPostsFragment.SubSearchPostsViewModel.PostsSource.applyPostsMapper((SubSearchPagingFunction1) this.function, obj);
            case 7:
                return SearchViewModel.applyEventMapper((SearchViewModelFunction1) this.function, obj);
            case 8:
                return SearchViewModel.applySingleFunction((SubSearchPagingFunction1) this.function, obj);
            case 9:
                return SearchViewModel.applyFolderMapper((SearchViewModelFunction1) this.function, obj);
            case 10:
                return SearchViewModel.mapToSearchState((SearchViewModelAction1) this.function, obj);
            case 11:
                return SearchViewModel.applyGroupMapper((SearchViewModelFunction1) this.function, obj);
            case 12:
                return SearchViewModel.applyHashtagMapper((SearchViewModelFunction1) this.function, obj);
            // Index 13 and any other unlisted value land here, with a SearchViewModelFunction1
            // required.
            default:
                return SearchViewModel.applyArticleMapper((SearchViewModelFunction1) this.function, obj);
        }
    }
}
