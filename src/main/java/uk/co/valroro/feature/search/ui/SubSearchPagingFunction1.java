/*
 * Binds a target object and one extra value, then on invoke passes both plus the incoming argument
 * to one of nine static methods. Indices 0 to 3 pass a page with PagingSource.LoadParams to the
 * articles, folders, members and posts sources. Index 4 passes a Result to SearchFragment, 5
 * passes a Configuration to SearchViewModel, 6 passes a LoadStateAdapterFactory to the Presenter,
 * and 7 and 8 pass a List to the groups and hashtags view models.
 */
package uk.co.valroro.feature.search.ui;

import androidx.paging.PagingSource;

import java.util.List;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Friend;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.lib.pageelement.PageElementPagingAdapter;
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;
import uk.co.valroro.lib.pagination.domain.Page;
import uk.co.valroro.ui.Snackbars;

// Shared lambda class with two captures; the index selects the callback.
public final class SubSearchPagingFunction1 implements Function1 {
    public final int index;
    /**
     * Cast per index to the owner of the call: a source for 0 to 3, SearchFragment for 4,
     * SearchViewModel for 5, Presenter for 6, and the groups or hashtags view model for 7 and 8.
     */
    public final Object target;
    /**
     * The captured second value: PagingSource.LoadParams for 0 to 3, Snackbars for 4, a String for
     * 5, 7 and 8, and a PageElementPagingAdapter for 6.
     */
    public final Object argument;

    public SubSearchPagingFunction1(int i, Object obj, Object obj2) {
        this.index = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both captures and the argument are cast only here, so a wrong combination is not caught
        // at construction; it surfaces as ClassCastException on the first invoke.
        switch (this.index) {
            case 0:
                return SubSearchArticlesFragment.SubSearchArticlesViewModel.ArticlesSource.toArticlesLoadResult((SubSearchArticlesFragment.SubSearchArticlesViewModel.ArticlesSource) this.target, (PagingSource.LoadParams) this.argument, (Page) obj);
            case 1:
                return SubSearchFoldersFragment.SubSearchFoldersViewModel.FoldersSource.toFoldersLoadResult((SubSearchFoldersFragment.SubSearchFoldersViewModel.FoldersSource) this.target, (PagingSource.LoadParams) this.argument, (Page) obj);
            case 2:
                // Unlike the other three sources, the members source takes a Friend.Page rather
                // than a Page.
                return SubSearchMembersFragment.SubSearchMembersViewModel.MembersSource.toMembersLoadResult((SubSearchMembersFragment.SubSearchMembersViewModel.MembersSource) this.target, (PagingSource.LoadParams) this.argument, (Friend.Page) obj);
            case 3:
                return SubSearchPostsFragment.SubSearchPostsViewModel.PostsSource.toPostsLoadResult((SubSearchPostsFragment.SubSearchPostsViewModel.PostsSource) this.target, (PagingSource.LoadParams) this.argument, (Page) obj);
            case 4:
                // The argument is a kotlin.Result, so a success value and a failure both arrive
                // through this one callback.
                return SearchFragment.handleSearchStateFor((SearchFragment) this.target, (Snackbars) this.argument, (Result) obj);
            case 5:
                return SearchViewModel.createSearchSingle((SearchViewModel) this.target, (String) this.argument, (Configuration) obj);
            case 6:
                // The adapter is captured while the factory arrives as the argument, so one
                // instance pairs a fixed adapter with whatever factory the caller supplies.
                return SubSearchFragment.Presenter.createConcatAdapter((SubSearchFragment.Presenter) this.target, (PageElementPagingAdapter) this.argument, (LoadStateAdapterFactory) obj);
            case 7:
                return SubSearchGroupsFragment.SubSearchGroupsViewModel.createPagingLiveData((SubSearchGroupsFragment.SubSearchGroupsViewModel) this.target, (String) this.argument, (List) obj);
            // Index 8 and any unlisted index reach the hashtags view model, with the same
            // String-plus-List shape as index 7.
            default:
                return SubSearchHashtagsFragment.SubSearchHashtagsViewModel.pagedResults((SubSearchHashtagsFragment.SubSearchHashtagsViewModel) this.target, (String) this.argument, (List) obj);
        }
    }
}
