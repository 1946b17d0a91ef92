/*
 * Routes View clicks to one of fourteen static WallWidget handlers. The handler is chosen by the
 * index fixed at construction. onClick reads both final fields and passes the widget and the
 * clicked View to that handler, without keeping or changing any state of its own.
 */
package uk.co.valroro.feature.post.ui.widgets.wall;

import android.view.View;

public final class WallWidgetClickListener implements View.OnClickListener {
    /**
     * Selects the handler. Values 0 to 12 each have their own case, and any other value, including
     * a negative one, falls to the default.
     */
    public final int index;
    /**
     * Held for the listener's lifetime, so the widget stays reachable for as long as the listener
     * is attached to a view.
     */
    public final WallWidget widget;

    public WallWidgetClickListener(WallWidget wallWidget, int index) {
        this.index = index;
        this.widget = wallWidget;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        WallWidget wallWidget = this.widget;
        switch (index) {
            case 0:
                WallWidget.onAttachmentTap$lambda$27$lambda$26(wallWidget, view);
                return;
            case 1:
                WallWidget.onAvatarTap$lambda$13(wallWidget, view);
                return;
            case 2:
                WallWidget.onNameTap$lambda$12(wallWidget, view);
                return;
            case 3:
                WallWidget.onGroupNameClick$lambda$14(wallWidget, view);
                return;
            case 4:
                WallWidget.onParagraphTap$lambda$28(wallWidget, view);
                return;
            case 5:
                WallWidget.onMenuTap$lambda$24(wallWidget, view);
                return;
            case 6:
                WallWidget.onDownloadClick$lambda$31(wallWidget, view);
                return;
            case 7:
                WallWidget.onCommentClick$lambda$18(wallWidget, view);
                return;
            case 8:
                WallWidget.onTapAction$lambda$29(wallWidget, view);
                return;
            case 9:
                WallWidget.onPrimaryTap$lambda$11(wallWidget, view);
                return;
            case 10:
                WallWidget.onUpdateClick$lambda$44(wallWidget, view);
                return;
            case 11:
                WallWidget.onMenuClick$lambda$16(wallWidget, view);
                return;
            case 12:
                WallWidget.onPaywallClick$lambda$17(wallWidget, view);
                return;
            // Any index outside 0 to 12 ends up here. For example, both 13 and -1 call
            // onTopButtonClick$lambda$35.
            default:
                WallWidget.onTopButtonClick$lambda$35(wallWidget, view);
                return;
        }
    }
}
