/*
 * Turns one of eight WallFeedPresenter callbacks into a single one-argument function, chosen by
 * type when the object is built. Each branch casts the incoming object to the type its presenter
 * method expects and returns that method's result. An argument of the wrong class therefore throws
 * ClassCastException instead of reaching the presenter.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget;

public final class WallFeedPresenterHandler implements Function1 {
    public final int type;
    public final WallFeedPresenter presenter;

    public WallFeedPresenterHandler(WallFeedPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Mapping: 0 onMembersCard, 1 onWallRefresh, 2 handleDialog, 3 onInviteWidget, 4
        // onEmailDigestWidget, 5 onInAppEventRefresh, 6 onStringEvent. Any other value, for
        // example 7 or -1, falls to onShowEmailDigestDialog.
        switch (this.type) {
            case 0:
                return WallFeedPresenter.onMembersCard(this.presenter, (MembersCardWidget) obj);
            case 1:
                return WallFeedPresenter.onWallRefresh(this.presenter, (WallFeedViewModel.OnRefresh) obj);
            case 2:
                return WallFeedPresenter.handleDialog(this.presenter, (DialogInterface) obj);
            case 3:
                return WallFeedPresenter.onInviteWidget(this.presenter, (InviteWallWidget) obj);
            case 4:
                return WallFeedPresenter.onEmailDigestWidget(this.presenter, (EmailDigestWallWidget) obj);
            case 5:
                return WallFeedPresenter.onInAppEventRefresh(this.presenter, (InAppEventViewModel.OnRefresh) obj);
            case 6:
                return WallFeedPresenter.onStringEvent(this.presenter, (String) obj);
            default:
                return WallFeedPresenter.onShowEmailDigestDialog(this.presenter, (WallFeedViewModel.OnShowEmailDigestDialog) obj);
        }
    }
}
