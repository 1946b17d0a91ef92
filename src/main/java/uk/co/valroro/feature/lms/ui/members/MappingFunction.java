/*
 * Implements Kotlin Function1 as one switch over many small mappings. The index fixed at
 * construction picks which static helper receives the argument, and that helper's result is
 * returned. Most cases take a Throwable; the others take lists, strings, characters,
 * autocompletion tokens or text-change events. DispatchingConsumer casts its stored function to
 * this type for several of its indexes.
 */
package uk.co.valroro.feature.lms.ui.members;

import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.member.ui.filter.FiltersActivityVM;
import uk.co.valroro.feature.member.ui.filter.MultiSelectOptionView;
import uk.co.valroro.feature.member.ui.follower.FriendsPagerActivityVM;
import uk.co.valroro.feature.member.ui.groupInfo.GroupInfoFragment;
import uk.co.valroro.feature.member.ui.groupInfo.GroupInfoViewModel;
import uk.co.valroro.feature.mention.ui.AtMentionWatcherImpl;
import uk.co.valroro.feature.mention.ui.AutoCompletionToken;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

/**
 * Function that maps its argument with the handler selected by its index.
 */
public final class MappingFunction implements Function1 {
    /**
     * Chooses the branch in invoke: 0 to 28 select named cases, and every other value goes to the
     * default.
     */
    public final int index;

    /**
     * Unlike DispatchingConsumer, this takes no wrapped function, so its behaviour is defined by
     * the index alone.
     */
    public MappingFunction(int i2) {
        this.index = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each case casts the argument to the type its helper expects, so callers must pair the
        // index with matching input. For example, index 15 needs a String and index 20 a
        // Character; anything else throws ClassCastException.
        switch (this.index) {
            case 0:
                // For example, new MappingFunction(0).invoke(specs) returns whatever
                // MembersListFragment.Presenter.configureDivider produces for those DividerSpecs.
                return MembersListFragment.Presenter.configureDivider((DividerSpecs) obj);
            case 1:
                return FiltersActivityVM.handleLoadError((Throwable) obj);
            case 2:
                return MultiSelectOptionView.mapOptions((List) obj);
            case 3:
                // Cases 3 to 6 all take a Throwable but call different FriendsPagerActivityVM
                // methods, so neighbouring indexes are not interchangeable.
                return FriendsPagerActivityVM.onError((Throwable) obj);
            case 4:
                return FriendsPagerActivityVM.handleError((Throwable) obj);
            case 5:
                return FriendsPagerActivityVM.logError((Throwable) obj);
            case 6:
                return FriendsPagerActivityVM.reportError((Throwable) obj);
            case 7:
                return GroupInfoFragment.onError((Throwable) obj);
            case 8:
                return GroupInfoFragment.handleError((Throwable) obj);
            case 9:
                return GroupInfoViewModel.onError((Throwable) obj);
            case 10:
                return GroupInfoViewModel.handleError((Throwable) obj);
            case 11:
                return GroupInfoViewModel.logError((Throwable) obj);
            case 12:
                return AtMentionWatcherImpl.logUserError((Throwable) obj);
            case 13:
                return AtMentionWatcherImpl.logHashtagWatchErrorAlias((Throwable) obj);
            case 14:
                return AtMentionWatcherImpl.tokenQueryText((AutoCompletionToken) obj);
            case 15:
                return AtMentionWatcherImpl.isValidQuery((String) obj);
            case 16:
                return AtMentionWatcherImpl.queryHashtagLog((String) obj);
            case 17:
                return AtMentionWatcherImpl.tokenPrefixChar((AutoCompletionToken) obj);
            case 18:
                return AtMentionWatcherImpl.ignoreEvent((TextViewTextChangeEvent) obj);
            case 19:
                return AtMentionWatcherImpl.logHideError((Throwable) obj);
            case 20:
                return AtMentionWatcherImpl.onPrefixChanged((Character) obj);
            case 21:
                return AtMentionWatcherImpl.ignoreCharacter((Character) obj);
            case 22:
                return AtMentionWatcherImpl.isEmptyEvent((TextViewTextChangeEvent) obj);
            case 23:
                return AtMentionWatcherImpl.onEmptyInputEvent((TextViewTextChangeEvent) obj);
            case 24:
                return AtMentionWatcherImpl.logHashtagSearchError((Throwable) obj);
            case 25:
                return AtMentionWatcherImpl.emptySingleOnError((Throwable) obj);
            case 26:
                return AtMentionWatcherImpl.emptyOnError((Throwable) obj);
            case 27:
                return AtMentionWatcherImpl.logMentionWatchErrorAlias((Throwable) obj);
            case 28:
                return AtMentionWatcherImpl.tokenAsText((AutoCompletionToken) obj);
            // Reached for index 29 and every out-of-range index, so the argument there must be a
            // String.
            default:
                return AtMentionWatcherImpl.isWithinMaxLength((String) obj);
        }
    }
}
