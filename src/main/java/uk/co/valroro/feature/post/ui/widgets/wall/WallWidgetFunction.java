/*
 * Adapts WallWidget callbacks to Kotlin's Function1. The index chosen at construction picks one of
 * three static WallWidget methods, and invoke casts its argument to that method's parameter type
 * and returns the method's result.
 */
package uk.co.valroro.feature.post.ui.widgets.wall;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.mention.ui.Highlight;
import uk.co.valroro.feature.post.ui.widgets.poll.PollItemViewData;
import uk.co.valroro.lib.design.popup.ThemedPopupMenu;

public final class WallWidgetFunction implements Function1 {
    public final int index;
    public final WallWidget widget;

    public WallWidgetFunction(WallWidget wallWidget, int index) {
        this.index = index;
        this.widget = wallWidget;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        WallWidget wallWidget = this.widget;
        switch (index) {
            case 0:
                return WallWidget.onPollItemTap$lambda$34(wallWidget, (PollItemViewData) obj);
            case 1:
                return WallWidget.onMenuItemTap$lambda$25(wallWidget, (ThemedPopupMenu.Item) obj);
            // Only 0 and 1 are named, so any other index, for example 2, casts obj to Highlight.
            // An argument of another type fails with ClassCastException.
            default:
                return WallWidget.onHighlightClicked$lambda$38(wallWidget, (Highlight) obj);
        }
    }
}
