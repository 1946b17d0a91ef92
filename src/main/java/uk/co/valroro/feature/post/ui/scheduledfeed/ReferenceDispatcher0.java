/*
 * Packs a call to one of eight static functions, with two captured arguments, into a Function0, so
 * one class can serve many zero-argument lambdas. The selector fixes which function runs and what
 * types first and second are cast to. The chosen function's result is returned unchanged.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.post.ui.video.PostVideoPlayerFragment;
import uk.co.valroro.feature.post.ui.video.ShareType;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedViewModel;
import uk.co.valroro.feature.post.ui.widgets.account.BadgesSectionWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget;
import uk.co.valroro.feature.preview.ui.LinkPreviewController;
import uk.co.valroro.lib.dialog.TextSwitchDialogFragment;
import uk.co.valroro.lib.permission.PermissionRequestHandler;

/** No-argument function that forwards two captured values to one of several static functions, chosen by {@code selector}. */
public final class ReferenceDispatcher0 implements Function0 {
    /**
     * Values 0 to 6 pick a case. Any other value, such as 7 or -1, falls through to the permission
     * request at the end.
     */
    public final int selector;
    /**
     * first and second are cast only inside invoke. A value of the wrong type for the selector
     * throws ClassCastException when the function is invoked, not when it is constructed.
     */
    public final Object first;
    public final Object second;

    public ReferenceDispatcher0(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                return ScheduledFeedViewModel.loadScheduledPosts((ScheduledFeedViewModel) this.first, (MutableLiveData) this.second);
            }
            case 1: {
                return PostVideoPlayerFragment.onShare((PostVideoPlayerFragment) this.first, (ShareType) this.second);
            }
            case 2: {
                return WallFeedViewModel.loadFeedInto((WallFeedViewModel) this.first, (MutableLiveData) this.second);
            }
            case 3: {
                return BadgesSectionWidget.inflateBinding((Context) this.first, (BadgesSectionWidget) this.second);
            }
            case 4: {
                return WallWidget.onImageAdapterChanged((WallWidget) this.first, (RecyclerView.Adapter) this.second);
            }
            case 5: {
                return LinkPreviewController.PreviewViewModel.provideViewModel((Function0) this.first, (LinkPreviewController.PreviewViewModel) this.second);
            }
            case 6: {
                return TextSwitchDialogFragment.resolveViewModel((TextSwitchDialogFragment) this.first, (ViewModelLazy) this.second);
            }
        }
        // The order is reversed here: second is passed first as the Activity and first becomes the
        // handler. For example, new ReferenceDispatcher0(7, handler, activity) calls
        // requestPermissions(activity, handler).
        return PermissionRequestHandler.requestPermissions((Activity) this.second, (PermissionRequestHandler) this.first);
    }
}
