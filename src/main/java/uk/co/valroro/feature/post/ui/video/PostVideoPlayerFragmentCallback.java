/*
 * A Kotlin Function1 that routes one-argument callbacks to static handlers on the fragment. The
 * kind picks the handler, and the argument is cast to the type that handler takes. invoke returns
 * whatever the handler returns.
 */
package uk.co.valroro.feature.post.ui.video;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class PostVideoPlayerFragmentCallback implements Function1 {
    public final int kind;
    public final PostVideoPlayerFragment fragment;

    public PostVideoPlayerFragmentCallback(PostVideoPlayerFragment postVideoPlayerFragment, int i) {
        this.kind = i;
        this.fragment = postVideoPlayerFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        PostVideoPlayerFragment postVideoPlayerFragment = this.fragment;
        // Kinds 0, 2, 4 and 6 expect a Throwable. Kinds 1, 3 and 5 expect a PlayerCombinedState,
        // and kind 7 expects a Boolean. Kind 8 and every other value expect a kotlin Result, so an
        // unplanned kind goes to onActionResult.
        switch (i) {
            case 0:
                return PostVideoPlayerFragment.onPlayerStateError(postVideoPlayerFragment, (Throwable) obj);
            case 1:
                return PostVideoPlayerFragment.onPlayerState(postVideoPlayerFragment, (PlayerCombinedState) obj);
            case 2:
                return PostVideoPlayerFragment.onPlayerStateUpdateError(postVideoPlayerFragment, (Throwable) obj);
            case 3:
                return PostVideoPlayerFragment.onPlayerStateUpdate(postVideoPlayerFragment, (PlayerCombinedState) obj);
            case 4:
                return PostVideoPlayerFragment.onCombinedStateError(postVideoPlayerFragment, (Throwable) obj);
            case 5:
                return PostVideoPlayerFragment.onCombinedState(postVideoPlayerFragment, (PlayerCombinedState) obj);
            case 6:
                return PostVideoPlayerFragment.onToggleError(postVideoPlayerFragment, (Throwable) obj);
            case 7:
                return PostVideoPlayerFragment.onToggle(postVideoPlayerFragment, (Boolean) obj);
            case 8:
                return PostVideoPlayerFragment.onResult(postVideoPlayerFragment, (Result) obj);
            default:
                return PostVideoPlayerFragment.onActionResult(postVideoPlayerFragment, (Result) obj);
        }
    }
}
