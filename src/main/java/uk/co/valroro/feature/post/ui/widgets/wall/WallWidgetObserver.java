/*
 * Acts as an androidx.lifecycle Observer for WallWidget. On each change, onChanged casts the new
 * value and forwards it, together with the widget, to one of nine static WallWidget methods chosen
 * by the index fixed at construction. This lets one class serve several observed values of
 * different types.
 */
package uk.co.valroro.feature.post.ui.widgets.wall;

import androidx.lifecycle.Observer;

import java.util.List;

import uk.co.valroro.feature.post.domain.Post;
import uk.co.valroro.feature.post.ui.widgets.poll.PollWidgetUiData;
import uk.co.valroro.feature.post.ui.widgets.social.SocialState;

public final class WallWidgetObserver implements Observer {
    public final int index;
    public final WallWidget widget;

    public WallWidgetObserver(WallWidget wallWidget, int index) {
        this.index = index;
        this.widget = wallWidget;
    }

    @Override
    public final void onChanged(Object obj) {
        int index = this.index;
        WallWidget wallWidget = this.widget;
        // Each case casts obj to its own value type. An index paired with a value of the wrong
        // type throws ClassCastException before any handler runs.
        switch (index) {
            case 0:
                WallWidget.onParagraphTextUpdated$lambda$4(wallWidget, (CharSequence) obj);
                return;
            case 1:
                WallWidget.onSocialStateChanged$lambda$2(wallWidget, (SocialState) obj);
                return;
            case 2:
                WallWidget.onLoadMoreMenuUpdated$lambda$10(wallWidget, (WallWidgetVM.OnLoadMoreMenu) obj);
                return;
            case 3:
                WallWidget.onShareUpdated$lambda$9(wallWidget, (WallWidgetVM.OnShare) obj);
                return;
            case 4:
                WallWidget.onAuthorUpdated$lambda$0(wallWidget, (AuthorData) obj);
                return;
            case 5:
                WallWidget.onComponentsChanged$lambda$3(wallWidget, (List) obj);
                return;
            case 6:
                WallWidget.onPollUpdated$lambda$5(wallWidget, (PollWidgetUiData) obj);
                return;
            case 7:
                // The value is unboxed here, so a null Boolean throws NullPointerException instead
                // of reaching the handler.
                WallWidget.onResultsVisibilityChanged$lambda$6(wallWidget, ((Boolean) obj).booleanValue());
                return;
            // Any index outside 0 to 7, for example 8, treats the value as a Post.
            default:
                WallWidget.onBindPost$lambda$1(wallWidget, (Post) obj);
                return;
        }
    }
}
