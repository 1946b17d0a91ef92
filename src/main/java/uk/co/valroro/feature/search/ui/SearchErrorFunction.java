/*
 * Maps a Throwable to a fallback value inside an Rx chain by forwarding it to one of thirteen
 * static error handlers on the sub-search sources and SearchViewModel. The index fixed at
 * construction picks the handler, so one class serves every search source and each instance always
 * routes to the same handler.
 */
package uk.co.valroro.feature.search.ui;

import io.reactivex.functions.Function;

// Rx error mapping function; the index selects which fallback is produced.
public final class SearchErrorFunction implements Function {
    /**
     * Read on every apply call and never changed, so the handler chosen at construction is the
     * only one this instance uses.
     */
    public final int index;

    public SearchErrorFunction(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch casts the incoming value to Throwable, so a non-Throwable argument throws
        // ClassCastException before any handler runs.
        switch (this.index) {
            case 0:
                return SubSearchArticlesFragment.SubSearchArticlesViewModel.ArticlesSource.articlesErrorResult((Throwable) obj);
            case 1:
                return SubSearchEventsFragment.SubSearchGroupsViewModel.EventsSource.wrapError((Throwable) obj);
            case 2:
                return SubSearchFoldersFragment.SubSearchFoldersViewModel.FoldersSource.foldersErrorResult((Throwable) obj);
            case 3:
                return SubSearchGroupsFragment.SubSearchGroupsViewModel.GroupsSource.groupsErrorResult((Throwable) obj);
            case 4:
                return SubSearchHashtagsFragment.SubSearchHashtagsViewModel.HashtagsSource.mapError((Throwable) obj);
            case 5:
                return SubSearchMembersFragment.SubSearchMembersViewModel.MembersSource.membersErrorResult((Throwable) obj);
            case 6:
                return SubSearchPostsFragment.SubSearchPostsViewModel.PostsSource.postsErrorResult((Throwable) obj);
            case 7:
                return SearchViewModel.emptyListOnPostError((Throwable) obj);
            case 8:
                return SearchViewModel.emptyListOnTagError((Throwable) obj);
            case 9:
                return SearchViewModel.emptyListOnPostFailure((Throwable) obj);
            case 10:
                return SearchViewModel.emptyListOnMemberFailure((Throwable) obj);
            case 11:
                return SearchViewModel.emptyListOnHashtagError((Throwable) obj);
            // Catches index 12 and any value not listed, negatives included: index 12 and index -1
            // both reach emptyListOnGroupError.
            default:
                return SearchViewModel.emptyListOnGroupError((Throwable) obj);
        }
    }
}
