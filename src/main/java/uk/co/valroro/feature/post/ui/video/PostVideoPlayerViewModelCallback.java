/*
 * A Kotlin Function1 that routes one-argument callbacks to static handlers on the view model,
 * picked by the kind fixed at construction. The argument is cast to the type the chosen handler
 * takes. invoke returns the handler's result.
 */
package uk.co.valroro.feature.post.ui.video;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.domain.Post;
import uk.co.valroro.feature.video.domain.UrlVideo;

public final class PostVideoPlayerViewModelCallback implements Function1 {
    public final int kind;
    public final PostVideoPlayerViewModel viewModel;

    public PostVideoPlayerViewModelCallback(PostVideoPlayerViewModel postVideoPlayerViewModel, int i) {
        this.kind = i;
        this.viewModel = postVideoPlayerViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        PostVideoPlayerViewModel postVideoPlayerViewModel = this.viewModel;
        // Kinds 0, 1, 6 and 8 expect a Throwable, and kinds 2 and 4 expect a PostState. Kind 3
        // expects a UrlVideo, kind 5 a Post and kind 7 an OnShare. Kind 9 and every other value
        // expect a String, so an unplanned kind goes to publishPlaybackUrl.
        switch (i) {
            case 0:
                return PostVideoPlayerViewModel.onLoadPostStateError(postVideoPlayerViewModel, (Throwable) obj);
            case 1:
                return PostVideoPlayerViewModel.onLikeStateError(postVideoPlayerViewModel, (Throwable) obj);
            case 2:
                return PostVideoPlayerViewModel.publishPostStateUpdate(postVideoPlayerViewModel, (PostVideoPlayerViewModel.PostState) obj);
            case 3:
                return PostVideoPlayerViewModel.saveVideoUrl(postVideoPlayerViewModel, (UrlVideo) obj);
            case 4:
                return PostVideoPlayerViewModel.publishPostState(postVideoPlayerViewModel, (PostVideoPlayerViewModel.PostState) obj);
            case 5:
                return PostVideoPlayerViewModel.initialPostState(postVideoPlayerViewModel, (Post) obj);
            case 6:
                return PostVideoPlayerViewModel.onSharePostError(postVideoPlayerViewModel, (Throwable) obj);
            case 7:
                return PostVideoPlayerViewModel.publishShareEvent(postVideoPlayerViewModel, (PostVideoPlayerViewModel.OnShare) obj);
            case 8:
                return PostVideoPlayerViewModel.publishPlaybackError(postVideoPlayerViewModel, (Throwable) obj);
            default:
                return PostVideoPlayerViewModel.publishPlaybackUrl(postVideoPlayerViewModel, (String) obj);
        }
    }
}
