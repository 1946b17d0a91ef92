/*
 * Forwards paged results and loading flags to the matching MembersFragmentVM callback, so one
 * Function1 class serves nine callbacks chosen by variant.
 */
package uk.co.valroro.feature.member.ui.list;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.disciple.core.kernel.model.entity.ListWithNextPage;

public final class MembersPageFunction implements Function1 {
    // Selects which view-model callback this instance forwards to
    public final int variant;
    /**
     * Passed as the first argument to every static callback.
     */
    public final MembersFragmentVM viewModel;

    public MembersPageFunction(MembersFragmentVM membersFragmentVM, int n) {
        this.variant = n;
        this.viewModel = membersFragmentVM;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.variant;
        MembersFragmentVM membersFragmentVM = this.viewModel;
        // 0 members loaded, 1 refreshed, 2 more members, 3 requests, 4 loading flag, 5 more
        // requests, 6 invites. 7 falls through to onMoreInvitesLoaded, and any other value, such
        // as 8, goes to onAdminsLoaded.
        switch (n) {
            default: {
                return MembersFragmentVM.onAdminsLoaded(membersFragmentVM, (ListWithNextPage)object);
            }
            case 0: {
                return MembersFragmentVM.onMembersLoaded(membersFragmentVM, (ListWithNextPage)object);
            }
            case 1: {
                return MembersFragmentVM.onMembersRefreshed(membersFragmentVM, (ListWithNextPage)object);
            }
            case 2: {
                return MembersFragmentVM.onMoreMembersLoaded(membersFragmentVM, (ListWithNextPage)object);
            }
            case 3: {
                return MembersFragmentVM.onRequestsLoaded(membersFragmentVM, (ListWithNextPage)object);
            }
            // Only this branch expects a Boolean; every other branch casts to ListWithNextPage, so
            // a mismatched argument throws ClassCastException.
            case 4: {
                return MembersFragmentVM.onLoadingChanged(membersFragmentVM, (Boolean)object);
            }
            case 5: {
                return MembersFragmentVM.onMoreRequestsLoaded(membersFragmentVM, (ListWithNextPage)object);
            }
            case 6: {
                return MembersFragmentVM.onInvitesLoaded(membersFragmentVM, (ListWithNextPage)object);
            }
            case 7: 
        }
        return MembersFragmentVM.onMoreInvitesLoaded(membersFragmentVM, (ListWithNextPage)object);
    }
}
