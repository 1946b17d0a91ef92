/*
 * Function1 that turns events into calls on GroupFeedPresenter's static handlers, with one
 * instance per event kind. caseIndex selects the handler, and the argument is cast to the type
 * that handler takes. The presenter is captured at construction and passed first, so one class
 * serves member card clicks, load state and paging updates, group key changes, membership requests
 * and refresh events.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import androidx.paging.PagingData;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel;
import uk.co.valroro.feature.post.ui.widgets.wall.group.request.GroupRequestMembershipWallWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget;
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;

public final class GroupFeedPresenterAction implements Function1 {
    public final int caseIndex;
    public final GroupFeedPresenter presenter;

    public GroupFeedPresenterAction(GroupFeedPresenter presenter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = this.caseIndex;
        GroupFeedPresenter presenter = this.presenter;
        Object result;
        // Each index expects a specific argument type, for example a PagingData for 2 and a String
        // for 3. Anything else throws ClassCastException at the cast. Any index outside 0 to 7
        // reaches the onRefreshEvent handler, and its argument must then be an
        // InAppEventViewModel.OnRefresh.
        switch (index) {
         case 0:
            result = GroupFeedPresenter.onMembersCardClicked(presenter, (MembersCardWidget)p1);
            break;
         case 1:
            result = GroupFeedPresenter.onLoadStateChanged(presenter, (LoadStateAdapterFactory)p1);
            break;
         case 2:
            result = GroupFeedPresenter.submitPagingData(presenter, (PagingData)p1);
            break;
         case 3:
            result = GroupFeedPresenter.onGroupKeyChanged(presenter, (String)p1);
            break;
         case 4:
            result = GroupFeedPresenter.onRequestMembershipClicked(presenter, (GroupRequestMembershipWallWidget)p1);
            break;
         case 5:
            result = GroupFeedPresenter.onCancelJoinGroupRequest(presenter, (GroupFeedViewModel.OnCancelJoinGroupRequest)p1);
            break;
         case 6:
            result = GroupFeedPresenter.onLeaveGroupRequest(presenter, (GroupFeedViewModel.OnLeaveGroupRequest)p1);
            break;
         case 7:
            result = GroupFeedPresenter.onJoinGroupRequest(presenter, (GroupFeedViewModel.OnJoinGroupRequest)p1);
            break;
         default:
            result = GroupFeedPresenter.onRefreshEvent(presenter, (InAppEventViewModel.OnRefresh)p1);
      }

      return result;
   }
}
