/*
 * Defers a call on a captured list: invoke takes no argument and passes the list to one of seven
 * static SearchViewModel functions chosen by the index. The list is read when invoke runs, not
 * when the object is built.
 */
package uk.co.valroro.feature.search.ui;

import java.util.List;

import kotlin.jvm.functions.Function0;

// Shared lambda class capturing a list; the index selects the static function.
public final class SearchViewModelFunction0 implements Function0 {
    /**
     * Stored by reference without copying, so changes made to the list between construction and
     * invoke are seen by the chosen function.
     */
    public final List list;
    public final int index;

    public SearchViewModelFunction0(int i, List list) {
        this.index = i;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SearchViewModel.exceedsLimitFriends(this.list);
            case 1:
                return SearchViewModel.exceedsLimitArticleList(this.list);
            case 2:
                return SearchViewModel.exceedsLimitHashtags(this.list);
            case 3:
                return SearchViewModel.exceedsLimitTags(this.list);
            case 4:
                return SearchViewModel.exceedsLimitArticles(this.list);
            case 5:
                return SearchViewModel.exceedsLimitMembers(this.list);
            // Index 6 and any value outside 0 to 5 reach exceedsLimitEvents.
            default:
                return SearchViewModel.exceedsLimitEvents(this.list);
        }
    }
}
