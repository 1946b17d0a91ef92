/*
 * Single holder that acts as either an RxJava Predicate or an RxJava Function, forwarding to
 * static helpers in data, main-screen and player classes chosen by an integer id. The stored value
 * is typed Object because the cases need different kinds: most cast it to a function or dispatcher
 * type, and one uses it as a MediaItem. Test and apply read the same id but list different cases.
 * One id can therefore lead to different helpers depending on which method the stream calls.
 */
package uk.co.valroro.feature.folder.data;

import androidx.media3.common.MediaItem;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import R.ForwardingFunction;
import R.SwitchFunction1;

import uk.co.valroro.feature.account.domain.onboarding.TargetedFunction;
import uk.co.valroro.feature.account.ui.startup.StartupDispatcher;
import uk.co.valroro.feature.event.data.FunctionDispatcher;
import uk.co.valroro.feature.folder.ui.main.ArchiveViewModel;
import uk.co.valroro.feature.folder.ui.main.ArchiveViewModelCallback;
import uk.co.valroro.feature.folder.ui.main.FoldersSource;
import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher;
import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher2;
import uk.co.valroro.feature.folder.ui.main.OfflineFoldersSource;
import uk.co.valroro.feature.folder.ui.main.UiAssetsSource;
import uk.co.valroro.feature.folder.ui.player.FolderPlayerConnection;
import uk.co.valroro.feature.folder.ui.player.MediaBrowserController;
import uk.co.valroro.feature.folder.ui.player.ObservableFunction;
import uk.co.valroro.feature.folder.ui.player.PlayerViewStateStream;
import uk.co.valroro.feature.folder.ui.player.StreamFunction;
import uk.co.valroro.feature.folder.ui.player.TimedFunction;

public final class MediaDispatcher implements Predicate, Function {
    /**
     * The constructor does not check that value fits id. A mismatch shows up only as
     * ClassCastException when test or apply runs.
     */
    public MediaDispatcher(Object value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public boolean test(Object p) {
        // Only ids 11 and 25 have their own predicate. Every other id, including ones that apply
        // handles, falls to the TargetedFunction default; for example, id 3 here casts value to
        // TargetedFunction.
        switch (this.id) {
            case 11:
                return FoldersSource.testConnected((LambdaDispatcher) this.value, p);
            case 25:
                return PlayerViewStateStream.invokeLambdaDispatch((LambdaDispatcher) this.value, p);
            default:
                return PlayerViewStateStream.invokeTargetedFunction((TargetedFunction) this.value, p);
        }
    }

    @Override
    public Object apply(Object p) {
        // Ids 11, 25 and 26 have no case here. They reach the default and cast value to
        // TimedFunction, as does any id above 28 or below 0.
        switch (this.id) {
            case 0:
                return GetFolderMediaItems.applyAccountSingle((StartupDispatcher) this.value, p);
            case 1:
                return GetFolderMediaItems.applySingleFunction((ForwardingFunction) this.value, p);
            case 2:
                return GetFolderMediaItems.applyListFunction((CallbackDispatcher) this.value, p);
            case 3:
                return GetFolderMediaItems.applyListMapper((SwitchFunction1) this.value, p);
            case 4:
                return GetOfflineFolderMediaItems.applyStartupList((StartupDispatcher) this.value, p);
            case 5:
                return PrepareMediaItems.invokeMediaItem((MediaItemSource) this.value, p);
            case 6:
                // Unlike the other cases, value here is a MediaItem rather than a function, and p
                // is cast to Throwable. This case only works where the incoming item is a
                // Throwable.
                return PrepareMediaItems.keepItemOnError((MediaItem) this.value, (Throwable) p);
            case 7:
                return PrepareMediaItems.invokeListSource((FunctionDispatcher) this.value, p);
            case 8:
                return ArchiveViewModel.invokeArchiveCallback((ArchiveViewModelCallback) this.value, p);
            case 9:
                return ArchiveViewModel.invokeStartupDispatch((StartupDispatcher) this.value, p);
            case 10:
                return ArchiveViewModel.invokeFunctionDispatch((FunctionDispatcher) this.value, p);
            case 12:
                return FoldersSource.applySingleSource((StartupDispatcher) this.value, p);
            case 13:
                return FoldersSource.invokeLoadResult((LambdaDispatcher2) this.value, p);
            case 14:
                return OfflineFoldersSource.applyFolderMapper((TargetedFunction) this.value, p);
            case 15:
                return UiAssetsSource.bridgeSingleSource((LambdaDispatcher2) this.value, p);
            case 16:
                return UiAssetsSource.bridgeLoadResultMapper((TargetedFunction) this.value, p);
            case 17:
                return UiAssetsSource.bridgeSingleMapper((LambdaDispatcher2) this.value, p);
            case 18:
                return UiAssetsSource.bridgePageMapper((CallbackDispatcher) this.value, p);
            case 19:
                return FolderPlayerConnection.invokeToObservableAlt((ObservableFunction) this.value, p);
            case 20:
                return FolderPlayerConnection.applyToObservable((TargetedFunction) this.value, p);
            case 21:
                return FolderPlayerConnection.applyToState((LambdaDispatcher) this.value, p);
            case 22:
                return FolderPlayerConnection.mapToState((LambdaDispatcher) this.value, p);
            case 23:
                return MediaBrowserController.invokeSwitchFunction((SwitchFunction1) this.value, p);
            case 24:
                return MediaBrowserController.invokeCallbackDispatch((CallbackDispatcher) this.value, p);
            case 27:
                return PlayerViewStateStream.invokeStreamFunction((StreamFunction) this.value, p);
            case 28:
                return PlayerViewStateStream.invokeStreamSource((StreamFunction) this.value, p);
            default:
                return PlayerViewStateStream.invokeTimedFunction((TimedFunction) this.value, p);
        }
    }

    /**
     * Selects the branch in both test and apply; being final, it gives an instance the same path
     * on every call.
     */
    public final int id;
    /**
     * Holds whatever the chosen case casts to. Its required type depends on id and on whether test
     * or apply is called.
     */
    public final Object value;
}
