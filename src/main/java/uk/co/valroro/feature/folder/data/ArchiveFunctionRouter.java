/*
 * Adapts a stored Kotlin Function1 into an RxJava Function whose apply forwards to one of many
 * static helpers, chosen by an integer id fixed at construction. The id picks both the helper and
 * the concrete type the stored function is cast to, so the constructor's pair must agree. Ids 0 to
 * 10 go to ArchiveItemDownloader, 11 to 27 go to ArchiveRepository, 28 goes to GetAlbumMediaItems,
 * and every other id goes to GetFolderMediaItems. Both fields are final, so an instance always
 * takes the same path for every value it is given.
 */
package uk.co.valroro.feature.folder.data;

import app.bindings.BoundSwitchFunction1;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import R.MixedForwardingFunction;
import R.SwitchFunction1;

import uk.co.valroro.feature.account.domain.onboarding.TargetedFunction;
import uk.co.valroro.feature.account.ui.startup.StartupDispatcher;
import uk.co.valroro.feature.comment.ui.CommentsViewModelResultCallback;
import uk.co.valroro.feature.event.data.FunctionDispatcher;

public final class ArchiveFunctionRouter implements Function {
    /**
     * No checks are made here. A function whose runtime type does not match the cast for its id is
     * accepted, and it only fails with ClassCastException when apply runs.
     */
    public ArchiveFunctionRouter(Function1 function, int id) {
        this.id = id;
        this.function = function;
    }

    @Override
    public final Object apply(Object p) {
        // Each case casts the same stored function to a different type. For example, id 12 casts
        // it to NavigationFolderHandler and calls
        // ArchiveRepository.invokeFolderFromNavigationAdapter with it and the incoming value p.
        switch (this.id) {
            case 0:
                return ArchiveItemDownloader.invokeBooleanStep((MixedForwardingFunction) this.function, p);
            case 1:
                return ArchiveItemDownloader.invokeStartupSource((StartupDispatcher) this.function, p);
            case 2:
                return ArchiveItemDownloader.invokeItemsFunction((CommentsViewModelResultCallback) this.function, p);
            case 3:
                return ArchiveItemDownloader.invokeFunctionDispatch((FunctionDispatcher) this.function, p);
            case 4:
                return ArchiveItemDownloader.invokeSingleSourceStep((MixedForwardingFunction) this.function, p);
            case 5:
                return ArchiveItemDownloader.invokeStartupFunction((StartupDispatcher) this.function, p);
            case 6:
                return ArchiveItemDownloader.invokeDownloaderDispatch((DownloaderDispatch) this.function, p);
            case 7:
                return ArchiveItemDownloader.invokeUnitStep((MixedForwardingFunction) this.function, p);
            case 8:
                return ArchiveItemDownloader.invokeSwitchFunction((SwitchFunction1) this.function, p);
            case 9:
                return ArchiveItemDownloader.invokeForwardingStep((MixedForwardingFunction) this.function, p);
            case 10:
                return ArchiveItemDownloader.invokeStartupMapper((StartupDispatcher) this.function, p);
            case 11:
                // From id 11 on, the targets are ArchiveRepository helpers instead of
                // ArchiveItemDownloader ones.
                return ArchiveRepository.invokeMaybeFromSwitch((SwitchFunction1) this.function, p);
            case 12:
                return ArchiveRepository.invokeFolderFromNavigationAdapter((NavigationFolderHandler) this.function, p);
            case 13:
                return ArchiveRepository.invokeSingleFromOwnedAdapter((OwnedProductsHandler) this.function, p);
            case 14:
                return ArchiveRepository.invokeMaybeFromAssets((CallbackDispatcher) this.function, p);
            case 15:
                return ArchiveRepository.invokeFolderFromNavigation((NavigationFolderHandler) this.function, p);
            case 16:
                return ArchiveRepository.invokeSingleFromOwned((OwnedProductsHandler) this.function, p);
            case 17:
                return ArchiveRepository.invokePageFromSwitch((SwitchFunction1) this.function, p);
            case 18:
                return ArchiveRepository.invokeMaybeFromPaywall((PaywallHandler) this.function, p);
            case 19:
                return ArchiveRepository.invokeSingleFromPaywall((PaywallHandler) this.function, p);
            case 20:
                return ArchiveRepository.invokeSingleFromFolderAdapter((FolderHandler) this.function, p);
            case 21:
                return ArchiveRepository.invokeSingleFromFolder((FolderHandler) this.function, p);
            case 22:
                return ArchiveRepository.invokeStartupSingle((StartupDispatcher) this.function, p);
            case 23:
                return ArchiveRepository.invokePageFromAssets((CallbackDispatcher) this.function, p);
            case 24:
                return ArchiveRepository.invokeSingleFromPaywallAdapter((PaywallHandler) this.function, p);
            case 25:
                return ArchiveRepository.invokeOnboardingSingle((TargetedFunction) this.function, p);
            case 26:
                return ArchiveRepository.invokeFolderFromEvent((FunctionDispatcher) this.function, p);
            case 27:
                return ArchiveRepository.invokeSingleFromSwitch((SwitchFunction1) this.function, p);
            case 28:
                return GetAlbumMediaItems.invokeBoundSwitch((BoundSwitchFunction1) this.function, p);
            // Any id outside 0 to 28, negatives included, lands here and casts the function to
            // CallbackDispatcher. An unexpected id therefore throws ClassCastException unless the
            // stored function is a CallbackDispatcher.
            default:
                return GetFolderMediaItems.applySingleSource((CallbackDispatcher) this.function, p);
        }
    }

    /**
     * Selector read on every apply call; it cannot change after construction.
     */
    public final int id;
    /**
     * Typed only as Function1; the concrete type it must have depends on id.
     */
    public final Function1 function;
}
