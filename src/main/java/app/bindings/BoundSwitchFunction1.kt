/*
 * Lets one Function1 class stand in for many callbacks that each need a single captured String.
 * Invoke casts its argument to the type the selected case expects, calls a helper with the string
 * and the argument, and returns whatever that helper returns. The string is passed first in every
 * helper call except case 16, which passes it second. Cases 12 and 26 do their work inline: one
 * filters tags and the other builds a UrlVideo.
 */
package app.bindings

import io.reactivex.disposables.Disposable
import uk.co.valroro.feature.account.ui.openid.SSOAuthenticator
import uk.co.valroro.feature.account.ui.openid.SSOViewModel
import uk.co.valroro.feature.account.ui.saml.SamlViewModel
import uk.co.valroro.feature.analytics.SendBatchEvents
import uk.co.valroro.feature.article.ui.ArticleVM
import uk.co.valroro.feature.comment.data.CommentResponseDto
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback
import uk.co.valroro.feature.folder.data.GetAlbumMediaItems
import uk.co.valroro.feature.folder.data.MusicApi
import uk.co.valroro.feature.folder.data.PrepareMediaItems
import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.feature.iap.data.NetworkGetInAppProducts
import uk.co.valroro.feature.livestream.data.LiveStreamResponseDto
import uk.co.valroro.feature.livestream.domain.CreateLiveStream
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.ui.courses.CourseListPageLoader
import uk.co.valroro.feature.message.ui.ViewModelMessages
import uk.co.valroro.feature.paywall.data.MulticastOperation
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.ui.create.ProcessingPosts
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel
import uk.co.valroro.feature.purchase.domain.filterPurchaseItems
import uk.co.valroro.feature.search.data.NetworkSearchEvents
import uk.co.valroro.feature.search.data.NetworkSearchGroups
import uk.co.valroro.feature.video.domain.UrlVideo
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.billingclient.BillingClientRxImpl
import uk.co.valroro.lib.pubnub.PubNubClient

// Holds one captured string and forwards it, plus the invoke argument, to the call chosen by switchId.
class BoundSwitchFunction1(value: String, switchId: Int) : Function1<Any?, Any?> {
    /**
     * Values 0 through 26 pick explicit cases, and any other value runs the branch at the end.
     */
    val switchId: Int = switchId
    /**
     * Fixed at construction, so every invoke passes the same string.
     */
    val value: String = value

    /**
     * A mismatched argument type throws at the cast. Generic casts such as List<*> check only the
     * outer type, not the elements.
     */
    override fun invoke(obj: Any?): Any? {
        return when (switchId) {
            0 -> CommentsRepository.toHighlight(value, obj as CommentResponseDto)
            1 -> CreateLiveStream.toLivestream(value, obj as LiveStreamResponseDto)
            2 -> filterPurchaseItems(value, obj as List<*>)
            // Only SingleUseEvent is checked at runtime. The String type argument is erased, so a
            // wrong payload type is not caught here.
            3 -> SSOAuthenticator.pairWithLabel(value, obj as SingleUseEvent<String>)
            4 -> SSOViewModel.withConfiguration(value, obj as Configuration)
            5 -> SamlViewModel.hostMatches(value, obj as String)
            6 -> SendBatchEvents.logSendFailure(value, obj as Throwable)
            7 -> SendBatchEvents.logSending(value, obj as Disposable)
            8 -> ArticleVM.handleArticleError(value, obj as Throwable)
            9 -> ApiMediaLibrarySessionCallback.logChildren(value, obj as List<*>)
            10 -> GetAlbumMediaItems.mapAlbumItems(value, obj as MusicApi.Data)
            11 -> PrepareMediaItems.logResolveError(value, obj as Throwable)
            12 -> {
                val tags = obj as List<*>
                // A blank query keeps every tag; otherwise only tags containing it, ignoring case.
                tags.filter { element ->
                    val item = element as HashtagItem
                    // For example, value "Art" keeps the tags "Artwork" and "smart" but drops
                    // "music". Elements are cast one by one, so an element that is not a
                    // HashtagItem throws partway through the filtering.
                    value.isBlank() || item.tag.contains(value, ignoreCase = true)
                }
            }
            13 -> NetworkGetInAppProducts.loadingProductLogger(value, obj as Disposable)
            14 -> CourseListPageLoader.toPageResultWrapper(value, obj as Course.Page)
            15 -> ViewModelMessages.onMarkReadError(value, obj as Throwable)
            // The order is reversed here. The argument comes first and is passed without a cast,
            // so a value of any type, null included, reaches the helper.
            16 -> MulticastOperation.logSucceeded(obj, value)
            17 -> MulticastOperation.logExecutionFailure(value, obj as Throwable)
            18 -> MulticastOperation.logExecuting(value, obj as Disposable)
            19 -> MulticastOperation.keepId(value, obj as Result<*>)
            20 -> ProcessingPosts.isPostWithId(value, obj as Post)
            21 -> ProcessingPosts.postIdFrom(value, obj as PubNubClient.Event.Message)
            22 -> ProcessingPosts.logUploadFinished(value, obj as String)
            23 -> PostVideoPlayerViewModel.buildPostShare(value, obj as Post)
            24 -> NetworkSearchEvents.filterEvents(value, obj as List<*>)
            25 -> NetworkSearchGroups.filterGroups(value, obj as List<*>)
            26 -> {
                val url = obj as String
                // Builds the UrlVideo directly, with the captured string first and the argument
                // second.
                UrlVideo(value, url)
            }
            else -> BillingClientRxImpl.resolveBillingProducts(value, obj as List<*>)
        }
    }
}
