package uk.co.valroro.feature.post.ui.wallfeed;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.paging.PagingData;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.dialog.MessageDialogBuilder;

/**
 * Binds a presenter and a fragment to one of three WallFeedPresenter calls, chosen by type. The
 * argument is cast to MessageDialogBuilder, DialogInterface or PagingData to match the call.
 */
public final class WallFeedPresenterDialogHandler implements Function1 {
    public final int type;
    public final Fragment fragment;
    public final WallFeedPresenter presenter;

    public WallFeedPresenterDialogHandler(WallFeedPresenter presenter, Fragment fragment, int type) {
        this.type = type;
        this.presenter = presenter;
        this.fragment = fragment;
    }

    /**
     * Fixes type at 0, so this constructor always yields the message-dialog builder path; note its
     * parameters come in fragment-then-presenter order.
     */
    public WallFeedPresenterDialogHandler(Fragment fragment, WallFeedPresenter presenter) {
        this.type = 0;
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Only this branch passes fragment before presenter; the other two pass presenter
                // first.
                return WallFeedPresenter.buildMessageDialog(this.fragment, this.presenter, (MessageDialogBuilder) obj);
            case 1:
                return WallFeedPresenter.onFragmentDialog(this.presenter, this.fragment, (DialogInterface) obj);
            default:
                return WallFeedPresenter.submitPagingData(this.presenter, this.fragment, (PagingData) obj);
        }
    }
}
