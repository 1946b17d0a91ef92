/*
 * RxJava Consumer that routes each accepted value to one of several static handlers in other
 * features, chosen by the kind fixed at construction. The selected handler is always given both
 * the value and the stored Function1, so one class serves many pairs of value and callback.
 * Instances hold no other state.
 */
package uk.co.valroro.feature.account.domain;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback;
import uk.co.valroro.feature.member.data.FiltersDataSource;
import uk.co.valroro.feature.music.ui.MusicAlbumsFragmentViewModel;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedViewModel;
import uk.co.valroro.feature.post.ui.common.FieldObserver;
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel;

/**
 * Consumer shared by several call sites; {@code kind} selects which handler receives the value
 * together with the wrapped function.
 */
public final class SwitchConsumer implements Consumer {
    /**
     * Chooses the handler in accept: 0 to 15 each map to one handler; any other value, negative or
     * above 15, takes the default branch.
     */
    public final int kind;
    /**
     * Callback passed, unchanged, as the second argument to whichever handler kind selects.
     */
    public final Function1 function;

    public SwitchConsumer(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object it) {
        // Each branch returns right after its handler, so exactly one handler runs per accepted
        // value. Example: kind 9 calls FieldObserver.Companion.forwardChange(it, function) and
        // nothing else.
        switch (this.kind) {
            case 0:
                AccountRepository.consumeValue(it, this.function);
                return;
            case 1:
                ApiMediaLibrarySessionCallback.deliverResult(it, this.function);
                return;
            case 2:
                ApiMediaLibrarySessionCallback.deliverItem(it, this.function);
                return;
            case 3:
                FiltersDataSource.deliverSuccess(it, this.function);
                return;
            case 4:
                FiltersDataSource.dispatchToHandler(it, this.function);
                return;
            case 5:
                FiltersDataSource.dispatchToConsumer(it, this.function);
                return;
            case 6:
                MusicAlbumsFragmentViewModel.forwardValue(it, this.function);
                return;
            case 7:
                AccountFeedViewModel.forwardValue(it, this.function);
                return;
            case 8:
                FieldObserver.Companion.forwardValue(it, this.function);
                return;
            case 9:
                FieldObserver.Companion.forwardChange(it, this.function);
                return;
            case 10:
                FieldObserver.Companion.forwardUpdate(it, this.function);
                return;
            case 11:
                FieldObserver.Companion.forwardInput(it, this.function);
                return;
            case 12:
                FieldObserver.Companion.forwardState(it, this.function);
                return;
            case 13:
                FieldObserver.Companion.forwardEvent(it, this.function);
                return;
            case 14:
                PostOnWallViewModel.runOnValue(it, this.function);
                return;
            case 15:
                PostVideoPlayerViewModel.consumeWith(it, this.function);
                return;
            // Catch-all: kind 16, and also any out-of-range kind such as -1 or 40, ends up in
            // PostVideoPlayerViewModel.forwardValue.
            default:
                PostVideoPlayerViewModel.forwardValue(it, this.function);
                return;
        }
    }
}
