/*
 * Implements a one-argument function whose behaviour is fixed at construction by an integer kind,
 * so one class can stand in for many different callbacks. Each call casts its argument to the type
 * the selected branch expects and then forwards it to a helper on another class, reads a flag from
 * it, or logs it as an error through Timber. A caller must pair each kind with an argument of the
 * matching type, or the cast throws ClassCastException.
 */
package uk.co.valroro.feature.folder.ui.main

import androidx.media3.common.PlaybackException
import androidx.paging.LoadState
import com.bumptech.glide.RequestBuilder
import timber.log.Timber
import uk.co.valroro.feature.folder.ui.player.FolderPlayerConnection
import uk.co.valroro.feature.folder.ui.player.MediaBrowserController
import uk.co.valroro.feature.folder.ui.player.PlayerViewStateStream
import uk.co.valroro.feature.gif.data.GiphyRepository
import uk.co.valroro.feature.gif.ui.GiphyViewModel
import uk.co.valroro.feature.group.ui.SelectGroupActivity
import uk.co.valroro.feature.iap.ui.BuyInAppProductViewModel
import uk.co.valroro.feature.image.ui.ImageLoader
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.pagination.domain.Page

/**
 * Kinds 0 to 28 each select their own branch; any other value falls through to the final branch,
 * which logs the argument as a Throwable.
 */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {

    /**
     * The logging branches yield the Unit returned by Timber, and the other branches yield
     * whatever their helper or expression returns.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> FolderFeedPresenter.isLoading(p1 as LoadState)
        1 -> FoldersSource.isConnectedResult(p1 as Boolean)
        2 -> FolderPlayerConnection.toPlaybackErrorState(p1 as PlaybackException)
        3 -> FolderPlayerConnection.toErrorState(p1 as Throwable)
        4 -> MediaBrowserController.toErrorState(p1 as Throwable)
        // Star-projected casts such as Pair<*, *> check only the outer type at runtime, not the
        // types of the values inside.
        5 -> PlayerViewStateStream.logTimelinePair(p1 as Pair<*, *>)
        6 -> PlayerViewStateStream.logPlaybackPair(p1 as Pair<*, *>)
        7 -> PlayerViewStateStream.logCommandsPair(p1 as Pair<*, *>)
        8 -> PlayerViewStateStream.logEventsPair(p1 as Pair<*, *>)
        9 -> PlayerViewStateStream.logUpdatePair(p1 as Pair<*, *>)
        10 -> PlayerViewStateStream.logStatePair(p1 as Pair<*, *>)
        11 -> GiphyRepository.emptyOnError(p1 as Throwable)
        12 -> GiphyRepository.emptyPageOnError(p1 as Throwable)
        13 -> GiphyRepository.errorToResult(p1 as Throwable)
        14 -> GiphyRepository.errorToEmpty(p1 as Throwable)
        15 -> GiphyViewModel.handleError(p1 as Throwable)
        16 -> SelectGroupActivity.pageItems(p1 as Page<*>)
        17 -> SelectGroupActivity.onLoadError(p1 as Throwable)
        // The empty vararg array means the fixed message is logged with no format arguments; kinds
        // 20 to 25 and the fallback use the same pattern.
        18 -> Timber.Forest.e(p1 as Throwable, "Failed to checkIfPremiumApp paywall required", *emptyArray<Any>())
        // Yields true when the paywall is not free; for example, isFree false gives true.
        19 -> (p1 as Paywall).isFree.not()
        20 -> {
            Timber.Forest.e(p1 as Throwable, "Failed to reschedule event alarms", *emptyArray<Any>())
        }
        21 -> Timber.Forest.e(p1 as Throwable, "Failed to refresh user info", *emptyArray<Any>())
        22 -> Timber.Forest.e(p1 as Throwable, "Failed to consume observeFriendsMessagingEnabled()", *emptyArray<Any>())
        23 -> Timber.Forest.e(p1 as Throwable, "Failed to consume userNotifications()", *emptyArray<Any>())
        24 -> Timber.Forest.e(p1 as Throwable, "Failed to consume onStartup()", *emptyArray<Any>())
        25 -> Timber.Forest.e(p1 as Throwable, "Failed to updateActivitiesTotalCount", *emptyArray<Any>())
        26 -> BuyInAppProductViewModel.productsOf(p1 as List<*>)
        27 -> ImageLoader.Spec.threadRequestCatching(p1 as RequestBuilder<*>)
        28 -> ImageLoader.Spec.withFallback(p1 as RequestBuilder<*>)
        else -> Timber.Forest.e(p1 as Throwable, "InviteFragment#openShare", *emptyArray<Any>())
    }
}
