/*
 * Forwards a page of search results to MembersFragmentVM together with the search term it belongs
 * to, choosing first-page or next-page handling by variant.
 */
package uk.co.valroro.feature.member.ui.list;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.disciple.core.kernel.model.entity.ListWithNextPage;

public final class MembersPageLoadFunction implements Function1 {
    // Selects which view-model callback this instance forwards to
    public final int variant;
    public final MembersFragmentVM viewModel;
    /**
     * Captured at construction and passed unchanged to both callbacks.
     */
    public final String searchTerm;

    public MembersPageLoadFunction(MembersFragmentVM membersFragmentVM, String searchTerm, int n) {
        this.variant = n;
        this.viewModel = membersFragmentVM;
        this.searchTerm = searchTerm;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.variant;
        ListWithNextPage listWithNextPage = (ListWithNextPage)object;
        // Variant 0 falls through to onSearchResultsLoaded. Any other value, for example 1, goes
        // to onMoreSearchResultsLoaded.
        switch (n) {
            default: {
                return MembersFragmentVM.onMoreSearchResultsLoaded(this.viewModel, this.searchTerm, listWithNextPage);
            }
            case 0: 
        }
        return MembersFragmentVM.onSearchResultsLoaded(this.viewModel, this.searchTerm, listWithNextPage);
    }
}
