/*
 * Maps an integer selector to a one-argument call on a static function or object member, with no
 * bound receiver. Invoke casts the argument to the type the chosen branch expects and returns that
 * call's result. Branch 3 builds further instances of this class with selectors 4 and 5 as banner
 * factories, so those numbers must keep producing banners from a Context. Any selector outside 0
 * to 28, negatives included, reaches the channel-members converter in the else branch.
 */
package app.callbacks

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2InterceptorKt
import com.pubnub.api.java.models.consumer.objects_api.channel.PNGetAllChannelsMetadataResultConverter
import com.pubnub.api.java.models.consumer.objects_api.member.PNGetChannelMembersResultConverter
import com.pubnub.api.java.models.consumer.objects_api.member.PNManageChannelMembersResultConverter
import com.pubnub.api.models.consumer.objects.PNRemoveMetadataResult
import com.pubnub.api.models.consumer.objects.channel.PNChannelMetadataArrayResult
import com.pubnub.api.models.consumer.objects.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects.member.PNMemberArrayResult
import com.pubnub.api.v2.PNConfiguration
import com.pubnub.internal.java.endpoints.objects_api.channel.GetChannelMetadataImpl
import com.pubnub.internal.java.endpoints.objects_api.channel.RemoveChannelMetadataImpl
import com.pubnub.internal.java.endpoints.objects_api.channel.SetChannelMetadataImpl
import com.pubnub.internal.java.endpoints.presence.SetStateImpl
import com.pubnub.internal.managers.AnnouncementEnvelope
import com.pubnub.internal.models.server.SubscribeEnvelope
import com.pubnub.internal.subscribe.eventengine.effect.effectprovider.HandshakeProviderImpl
import com.pubnub.internal.v2.callbacks.EventEmitterImpl
import io.github.inflationx.viewpump.ViewPump
import retrofit2.Response
import uk.co.valroro.compose.semantics.applyTestSemantics
import uk.co.valroro.feature.account.data.email.SendEmailConfirmation
import uk.co.valroro.feature.account.data.startup.OverrideThemeColors
import uk.co.valroro.feature.account.ui.gcm.DeepLinkBanner
import uk.co.valroro.feature.article.data.LikesResponseDto
import uk.co.valroro.feature.article.domain.ArticleRepository
import uk.co.valroro.feature.bookmark.data.BookmarkApi
import uk.co.valroro.feature.bookmark.data.GetBookmarks
import uk.co.valroro.feature.bookmark.data.NetworkIsBookmarked
import uk.co.valroro.feature.comment.data.CommentResponseDto
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.ui.player.FolderPlayerMenuItemInflator
import uk.co.valroro.feature.livestream.data.ScreenSharingDto
import uk.co.valroro.feature.livestream.domain.CreateLiveStream
import uk.co.valroro.feature.livestream.domain.FetchScreenSharingUid
import uk.co.valroro.feature.livestream.domain.StopLiveStream
import uk.co.valroro.feature.livestream.ui.LiveStreamBanner
import uk.co.valroro.feature.member.domain.CreateConversationImpl
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.notification.data.ActivitiesTotalCountDto
import uk.co.valroro.feature.notification.domain.GetActivitiesTotalCount
import uk.co.valroro.feature.theme.ToolbarInterceptor
import uk.co.valroro.lib.design.banner.BannerAnchorLayoutInterceptor
import uk.co.valroro.lib.pagination.domain.Page

/** One-argument callback that forwards to the static handler chosen by [selector]. */
class StaticDispatchFunction(
    val selector: Int,
) : Function1<Any?, Any?> {
    /**
     * A cast that does not match the argument throws ClassCastException here, so each caller must
     * pair its selector with the argument type its branch casts to.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            // The argument goes through uncast, so any value, null included, reaches the handler.
            0 -> SetStateImpl.d(
                p1,
            )
            1 -> HandshakeProviderImpl.a(
                p1 as SubscribeEnvelope,
            )

            2 -> EventEmitterImpl.a(
                p1 as AnnouncementEnvelope,
            )
            // Configures the ViewPump builder in place. It installs, in this order, the menu item
            // inflator, primary banners built by selector 4, secondary banners built by selector 5
            // and the toolbar interceptor, then returns Unit.
            3 -> {
                val viewPumpBuilder = p1 as ViewPump.Builder
                FolderPlayerMenuItemInflator.installInto(viewPumpBuilder)
                val bannerInterceptor = BannerAnchorLayoutInterceptor
                bannerInterceptor.installPrimaryBanners(viewPumpBuilder, listOf(StaticDispatchFunction(4)))
                bannerInterceptor.installSecondaryBanners(viewPumpBuilder, listOf(StaticDispatchFunction(5)))
                ToolbarInterceptor.installInto(viewPumpBuilder)
                Unit
            }
            // Each call builds a new DeepLinkBanner for the given Context, and nothing is cached
            // between calls.
            4 -> {
                val context = p1 as Context
                DeepLinkBanner(context)
            }
            5 -> {
                val context = p1 as Context
                LiveStreamBanner(context)
            }
            6 -> applyTestSemantics(p1 as SemanticsPropertyReceiver)
            7 -> SendEmailConfirmation.mapToTrue(p1 as Response<*>)
            8 -> OverrideThemeColors.applyColorScheme(p1 as Configuration)
            9 -> ArticleRepository.likesCountOf(p1 as LikesResponseDto)
            // Selectors 10, 13 and 19 take a Throwable, so any other argument fails the cast
            // before the handler runs.
            10 -> GetBookmarks.handleBookmarkError(p1 as Throwable)
            // The Page cast is star-projected, so the item type is not checked here.
            11 -> GetBookmarks.pageItems(p1 as Page<*>)
            12 -> NetworkIsBookmarked.isNonEmpty(p1 as BookmarkApi.Bookmarked)
            13 -> NetworkIsBookmarked.handleBookmarkCheckError(p1 as Throwable)
            // Selectors 14 to 16 all take a single CommentResponseDto, and each passes it to a
            // different repository function.
            14 -> CommentsRepository.commentLikeCount(p1 as CommentResponseDto)
            15 -> CommentsRepository.commentTimestamp(p1 as CommentResponseDto)
            16 -> CommentsRepository.toMaybeComment(p1 as CommentResponseDto)
            17 -> CreateLiveStream.getLivestreamFromConfiguration(p1 as Configuration)
            18 -> FetchScreenSharingUid.extractUid(p1 as ScreenSharingDto)
            19 -> StopLiveStream.handleStopError(p1 as Throwable)
            20 -> CreateConversationImpl.parseConversationId(p1 as Conversation)
            21 -> ViewPager2InterceptorKt.a(p1 as ViewPager2)
            22 -> GetActivitiesTotalCount.extractTotalCount(p1 as ActivitiesTotalCountDto)
            23 -> PNConfiguration.Companion.a(
                p1 as PNConfiguration.Builder,
            )

            // Selectors 24 to 28 and the else branch each pass a PubNub objects result to one
            // conversion call. Selectors 25 and 27 take the same PNChannelMetadataResult type and
            // differ only in the endpoint class whose function is called.
            24 -> PNGetAllChannelsMetadataResultConverter.from(
                p1 as PNChannelMetadataArrayResult,
            )

            25 -> GetChannelMetadataImpl.c(
                p1 as PNChannelMetadataResult,
            )

            26 -> RemoveChannelMetadataImpl.c(
                p1 as PNRemoveMetadataResult,
            )

            27 -> SetChannelMetadataImpl.c(
                p1 as PNChannelMetadataResult,
            )

            // This branch and the else branch both take PNMemberArrayResult and differ only in the
            // converter used. A wrong selector between them still passes the cast and quietly
            // yields the other conversion.
            28 -> PNGetChannelMembersResultConverter.from(
                p1 as PNMemberArrayResult,
            )

            else -> PNManageChannelMembersResultConverter.from(
                p1 as PNMemberArrayResult,
            )
        }
    }
}
