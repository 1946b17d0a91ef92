/*
 * Adapts one RxJava Consumer class to many call sites. Each instance pairs a Kotlin Function1 with
 * an integer index, and accept sends every emitted value to the static helper chosen by that
 * index. The stored function is passed along, cast to the type that helper expects. The index and
 * function are set once in the constructor and never change, so an instance always dispatches the
 * same way.
 */
package uk.co.valroro.feature.lms.ui.lesson;

import app.bindings.BoundSwitchFunction1;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.gif.ui.CallbackDispatcher;
import uk.co.valroro.feature.lms.ui.members.MappingFunction;
import uk.co.valroro.feature.media.VideoPlayerViewHolder;
import uk.co.valroro.feature.member.data.AlbumManagerCallback;
import uk.co.valroro.feature.member.data.FriendsAndFollowingsRepository;
import uk.co.valroro.feature.member.ui.directory.DirectoryFilterState;
import uk.co.valroro.feature.member.ui.directory.DirectoryResultHandler;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryVM;
import uk.co.valroro.feature.member.ui.groupInfo.GroupInfoCallback;
import uk.co.valroro.feature.member.ui.groupInfo.GroupInfoViewModel;
import uk.co.valroro.feature.mention.ui.AtMentionWatcherImpl;
import uk.co.valroro.feature.mention.ui.HashtagCallback;
import uk.co.valroro.feature.mention.ui.SwitchFunction;
import uk.co.valroro.feature.music.data.MusicRepository;
import uk.co.valroro.feature.music.ui.MusicAlbumsFragmentViewModel;
import uk.co.valroro.feature.music.ui.MusicTrackActivityCallback;
import uk.co.valroro.feature.music.ui.MusicTrackActivityViewModel;
import uk.co.valroro.feature.paywall.data.DispatchMapper;
import uk.co.valroro.feature.paywall.data.GetPaywallNetwork;
import uk.co.valroro.feature.paywall.data.MulticastDispatchFunction;
import uk.co.valroro.feature.paywall.data.MulticastOperation;

/**
 * Consumer that routes each value to the handler selected by its index.
 */
public final class DispatchingConsumer implements Consumer {
    /**
     * Selects the target helper in accept: values 0 to 28 pick a named case, and any other value,
     * including negatives, falls through to the default branch.
     */
    public final int index;
    /**
     * Handler handed to the selected helper. Its runtime class must match the cast for the chosen
     * index; otherwise accept throws ClassCastException on the first emission, not at
     * construction.
     */
    public final Function1 function;

    /**
     * The function comes first and the index second, the reverse of the field order, and nothing
     * here checks that the two belong together.
     */
    public DispatchingConsumer(Function1 function1, int i2) {
        this.index = i2;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Each case casts the stored function, passes it and the emitted value to one static
        // method, then returns. Nothing is caught, so an exception from a helper leaves accept as
        // Consumer.accept permits.
        switch (this.index) {
            case 0:
                // For example, new DispatchingConsumer(actions, 0) routes each value to
                // LessonDetailsViewModel.invokeActions, with actions cast to
                // LessonDetailsViewModelActions.
                LessonDetailsViewModel.invokeActions((LessonDetailsViewModelActions) this.function, obj);
                return;
            case 1:
                VideoPlayerViewHolder.invokeDispatcher((LessonDetailsDispatcher) this.function, obj);
                return;
            case 2:
                FriendsAndFollowingsRepository.invokeCallback((AlbumManagerCallback) this.function, obj);
                return;
            case 3:
                // Indexes 3 and 5 both expect a DirectoryResultHandler but reach different
                // MembersDirectoryVM methods, so swapping them still compiles but changes which
                // code runs.
                MembersDirectoryVM.invokeResultHandler((DirectoryResultHandler) this.function, obj);
                return;
            case 4:
                MembersDirectoryVM.invokeFilterState((DirectoryFilterState) this.function, obj);
                return;
            case 5:
                MembersDirectoryVM.forwardToResultHandler((DirectoryResultHandler) this.function, obj);
                return;
            case 6:
                GroupInfoViewModel.invokeCallback((GroupInfoCallback) this.function, obj);
                return;
            case 7:
                AtMentionWatcherImpl.invokeMapping((MappingFunction) this.function, obj);
                return;
            case 8:
                AtMentionWatcherImpl.forwardToMapping((MappingFunction) this.function, obj);
                return;
            case 9:
                AtMentionWatcherImpl.invokeCallback((HashtagCallback) this.function, obj);
                return;
            case 10:
                AtMentionWatcherImpl.passToMapping((MappingFunction) this.function, obj);
                return;
            case 11:
                AtMentionWatcherImpl.forwardToCallback((HashtagCallback) this.function, obj);
                return;
            case 12:
                AtMentionWatcherImpl.applyMapping((MappingFunction) this.function, obj);
                return;
            case 13:
                AtMentionWatcherImpl.runMapping((MappingFunction) this.function, obj);
                return;
            case 14:
                AtMentionWatcherImpl.passToCallback((HashtagCallback) this.function, obj);
                return;
            case 15:
                AtMentionWatcherImpl.invokeSwitchFunction((SwitchFunction) this.function, obj);
                return;
            case 16:
                MusicRepository.invokeCallback((AlbumManagerCallback) this.function, obj);
                return;
            case 17:
                MusicAlbumsFragmentViewModel.invokeDispatcher((CallbackDispatcher) this.function, obj);
                return;
            case 18:
                MusicTrackActivityViewModel.invokeCallback((MusicTrackActivityCallback) this.function, obj);
                return;
            case 19:
                MusicTrackActivityViewModel.invokeSwitchFunction((SwitchFunction) this.function, obj);
                return;
            case 20:
                GetPaywallNetwork.invokeSwitchFunction((SwitchFunction) this.function, obj);
                return;
            case 21:
                // Cases 21 to 23 share the BoundSwitchFunction1 cast but call three different
                // MulticastOperation helpers, so the index, not the function type, decides which
                // one runs.
                MulticastOperation.invokeBoundFunction((BoundSwitchFunction1) this.function, obj);
                return;
            case 22:
                MulticastOperation.forwardToBoundFunction((BoundSwitchFunction1) this.function, obj);
                return;
            case 23:
                MulticastOperation.passToBoundFunction((BoundSwitchFunction1) this.function, obj);
                return;
            case 24:
                MulticastOperation.invokeDispatchFunction((MulticastDispatchFunction) this.function, obj);
                return;
            case 25:
                MulticastOperation.invokeSwitchFunction((SwitchFunction) this.function, obj);
                return;
            case 26:
                MulticastOperation.forwardToSwitchFunction((SwitchFunction) this.function, obj);
                return;
            case 27:
                MulticastOperation.passToSwitchFunction((SwitchFunction) this.function, obj);
                return;
            case 28:
                MulticastOperation.invokeMapper((DispatchMapper) this.function, obj);
                return;
            // Catch-all for index 29 and every out-of-range value. It assumes a
            // MulticastDispatchFunction, so a wrong index paired with another function type fails
            // here with ClassCastException.
            default:
                MulticastOperation.forwardToDispatchFunction((MulticastDispatchFunction) this.function, obj);
                return;
        }
    }
}
