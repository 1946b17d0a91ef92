/*
 * Wraps a zero-argument call that later runs one of three id-based loads on a target object.
 * Depending on the kind, the target is an AudienceStream, a FriendsPagerActivityVM or a
 * FriendFeedViewModel.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.member.ui.follower.FriendsPagerActivityVM;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedViewModel;

public final class DeferredAudienceCall implements Function0 {
    // Selects which target type and callback invoke() forwards to
    public final int switching_field;
    public final Object target;
    public final long id;

    public DeferredAudienceCall(long id, int kind, Object target) {
        this.switching_field = kind;
        this.target = target;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // The target is cast separately in each case, so the kind and the target type must agree;
        // for example, kind 1 with an AudienceStream target throws ClassCastException. Every kind
        // other than 0 and 1 goes to FriendFeedViewModel.
        switch (this.switching_field) {
            case 0:
                return AudienceStream.restartStream((AudienceStream) this.target, this.id);
            case 1:
                return FriendsPagerActivityVM.loadForId((FriendsPagerActivityVM)this.target, this.id);
            default:
                return FriendFeedViewModel.loadFeedForId((FriendFeedViewModel)this.target, this.id);
        }
    }
}
