/*
 * Routes a single-argument Kotlin callback to a static SearchFragment method, passing the captured
 * fragment first and the argument second.
 */
package uk.co.valroro.feature.search.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pageelement.PageElement;
import uk.co.valroro.lib.pageelement.ViewHolders;

// Shared lambda class; the index selects which SearchFragment callback runs.
public final class SearchFragmentFunction1 implements Function1 {
    public final int index;
    /**
     * The fragment goes to both callbacks and stays referenced as long as this function object is.
     */
    public final SearchFragment fragment;

    public SearchFragmentFunction1(SearchFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return SearchFragment.configureSearchListFor(this.fragment, (ViewHolders) obj);
            // Any index other than 0 lands here, so the argument must then be a PageElement.Key or
            // the cast throws.
            default:
                return SearchFragment.handleItemClickFor(this.fragment, (PageElement.Key) obj);
        }
    }
}
