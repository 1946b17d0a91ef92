/*
 * Holds two captured values and, when invoked with no arguments, passes them either to
 * SearchNavigation.navigateToFolder or to the events view model's createPagingSource, as picked by
 * the index.
 */
package uk.co.valroro.feature.search.ui;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.folder.domain.Folder;

// Shared lambda class; the index selects which captured call runs.
public final class SearchNavigationFunction0 implements Function0 {
    public final int index;
    /**
     * Its type depends on the index: a SearchNavigation for 0, a String for any other index.
     */
    public final Object firstArgument;
    /**
     * A Folder for index 0, otherwise a SubSearchEventsFragment.SubSearchGroupsViewModel. A
     * capture of the wrong type throws ClassCastException only when invoke runs, not at
     * construction.
     */
    public final Object secondArgument;

    public SearchNavigationFunction0(int i, Object obj, Object obj2) {
        this.index = i;
        this.firstArgument = obj;
        this.secondArgument = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SearchNavigation.navigateToFolder((SearchNavigation) this.firstArgument, (Folder) this.secondArgument);
            default:
                return SubSearchEventsFragment.SubSearchGroupsViewModel.createPagingSource((String) this.firstArgument, (SubSearchEventsFragment.SubSearchGroupsViewModel) this.secondArgument);
        }
    }
}
