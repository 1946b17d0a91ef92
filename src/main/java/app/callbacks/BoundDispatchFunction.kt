/*
 * Turns one generic Function1 into a call to one of many unrelated handlers. The constructor fixes
 * a receiver object and an integer selector, and each invoke casts the receiver and the single
 * argument to the types that selector's branch expects, then calls the handler with both. Selector
 * and receiver must be paired correctly at construction, because a mismatch only shows up as a
 * ClassCastException when invoke runs. Any state that lasts between calls lives in the receiver
 * itself, as in the BooleanRef branch.
 */
package app.callbacks

import android.graphics.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.google.gson.Gson
import com.pubnub.api.endpoints.remoteaction.ComposableRemoteAction
import com.pubnub.api.models.consumer.pubsub.PNEvent
import com.pubnub.internal.java.endpoints.presence.SetStateImpl
import com.pubnub.internal.models.server.SubscribeEnvelope
import com.pubnub.internal.presence.eventengine.effect.HeartbeatEffect
import com.pubnub.internal.subscribe.eventengine.effect.HandshakeEffect
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesEffect
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesResult
import com.pubnub.internal.subscribe.eventengine.effect.effectprovider.ReceiveMessagesProviderImpl
import com.pubnub.internal.subscribe.eventengine.event.SubscriptionCursor
import com.pubnub.internal.v2.entities.ChannelGroupImpl
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.FlowCustomTarget
import java.util.function.Consumer
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.collections.builders.SetBuilder
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.ranges.IntRange
import kotlin.reflect.KTypeProjection
import kotlin.text.`MatcherMatchResult$groups$1`
import retrofit2.Response
import uk.co.valroro.compose.graphics.drawFadingEdgeContent
import uk.co.valroro.feature.account.data.AccountResponseDto
import uk.co.valroro.feature.account.data.FriendResponseDto
import uk.co.valroro.feature.account.data.NetworkObserveAccount
import uk.co.valroro.feature.account.data.NetworkUpdateAccount
import uk.co.valroro.feature.account.data.deleteaccount.DeleteAccountNetwork
import uk.co.valroro.feature.account.domain.FriendAccountRepository
import uk.co.valroro.feature.comment.data.CommentResponseDto
import uk.co.valroro.feature.comment.data.CommentsResponseDto
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.component.folder.FolderSetImage
import uk.co.valroro.feature.configuration.domain.Startup
import uk.co.valroro.feature.group.data.GetGroupsResponseDto
import uk.co.valroro.feature.group.data.GroupResponseDto
import uk.co.valroro.feature.group.data.NetworkGetGroup
import uk.co.valroro.feature.group.data.NetworkGetGroups
import uk.co.valroro.feature.message.data.ObserveUpdatesChannelImpl
import uk.co.valroro.feature.message.data.SearchMentionUserImpl
import uk.co.valroro.feature.message.data.SearchUsersResponseDto
import uk.co.valroro.feature.post.ui.controller.PinDialog
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget
import uk.co.valroro.feature.preview.domain.GetLinkPreview
import uk.co.valroro.lib.design.member.MembersGroupView
import uk.co.valroro.lib.dialog.TextItem
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.view.DiscipleRecyclerView

/** One-argument callback that forwards to the handler chosen by [selector], bound to [receiver]. */
class BoundDispatchFunction(
    val receiver: Any?,
    val selector: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns whatever the chosen handler returns, and branches that only change state return
     * Unit. Any selector outside 0 to 28, negatives included, falls through to the friend-account
     * branch at the end.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> SetStateImpl.c(receiver as SetStateImpl, p1)
            // The Boolean cast is non-null, so a null argument makes this branch throw rather than
            // reach the handler.
            1 -> HeartbeatEffect.a(
                receiver as HeartbeatEffect,
                p1 as Boolean,
            )
            2 -> HandshakeEffect.b(
                receiver as HandshakeEffect,
                p1 as SubscriptionCursor,
            )
            3 -> ReceiveMessagesEffect.b(
                receiver as ReceiveMessagesEffect,
                p1 as ReceiveMessagesResult,
            )
            4 -> ReceiveMessagesProviderImpl.a(
                receiver as ReceiveMessagesProviderImpl,
                p1 as SubscribeEnvelope,
            )

            // The receiver here is a SetBuilder, not a ChannelGroupImpl, so the bound object need
            // not be an instance of the class whose handler is called. Branch 28 works the same
            // way with a Gson receiver.
            5 -> ChannelGroupImpl.a(receiver as SetBuilder<*>, p1 as PNEvent)
            6 -> drawFadingEdgeContent(receiver as Brush, p1 as ContentDrawScope)
            7 -> CommentsRepository.applyComments(receiver as CommentsResponseDto, p1 as List<CommentResponseDto>)
            8 -> CommentsRepository.withComments(receiver as CommentResponseDto, p1 as List<CommentResponseDto>)
            9 -> FolderSetImage.getPlaceholderDrawable(receiver as FolderSetImage, p1 as Rect)
            // Unlike most branches, this handler takes the response first and the bound object
            // second, so keep that argument order when editing.
            10 -> {
                val networkGetGroup = receiver as NetworkGetGroup
                NetworkGetGroup.toGroupMaybe(p1 as GroupResponseDto, networkGetGroup)
            }
            11 -> NetworkGetGroups.toPage(receiver as NetworkGetGroups, p1 as GetGroupsResponseDto)
            12 -> ObserveUpdatesChannelImpl.observeChannel(receiver as ObserveUpdatesChannelImpl, p1 as Startup)
            13 -> SearchMentionUserImpl.toFriends(receiver as SearchMentionUserImpl, p1 as SearchUsersResponseDto)
            // Fills in accessibility semantics: the options' b value becomes the content
            // description and the role is fixed to Image. The explicit Unit gives this branch a
            // value like the others.
            14 -> {
                val semanticsReceiver = p1 as SemanticsPropertyReceiver
                semanticsReceiver.contentDescription = (receiver as ImageOptions).b
                semanticsReceiver.role = Role.Image
                Unit
            }
            // The cast is nullable, so a null argument is stored as is, overwriting whatever
            // throwable the target held before.
            15 -> {
                (receiver as FlowCustomTarget).r = p1 as Throwable?
                Unit
            }
            16 -> PinDialog.onItemSelected(receiver as PinDialog, p1 as TextItem)
            17 -> MembersCardWidget.onCellSelected(receiver as MembersCardWidget, p1 as MembersGroupView.Cell)
            18 -> GetLinkPreview.mapMessageToMaybe(receiver as GetLinkPreview, p1 as PubNubClient.Event.Message)
            // Renders one element for a collection's toString, printing a placeholder instead of
            // the collection itself so that a collection containing itself does not recurse
            // without end. A null element prints as null.
            19 -> if (p1 === (receiver as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            // Renders one map entry as key=value, applying the self-reference guard to key and
            // value separately. For example, key "a" with value 1 gives a=1, and a map stored as
            // its own value under "a" gives a=(this Map).
            20 -> {
                val entry = p1 as Map.Entry<*, *>
                val map = receiver as AbstractMap<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            // Both casts only check the types, and the result is always the star string, whatever
            // projection is passed.
            21 -> {
                p1 as KTypeProjection
                receiver as TypeReference
                "*"
            }
            // Acts as a predicate that rejects only the first null it sees, with the flag kept in
            // the shared BooleanRef. For inputs x, null, y, null it returns true, false, true,
            // true. A later pass with the same receiver keeps every null.
            22 -> {
                val seenNull = receiver as Ref.BooleanRef
                var result = true
                if (!seenNull.element && p1 == null) {
                    seenNull.element = true
                    result = false
                }
                result
            }
            23 -> (receiver as `MatcherMatchResult$groups$1`).c(p1 as Int)
            24 -> DiscipleRecyclerView.isPositionInRange(receiver as IntRange, p1 as Int)
            // The argument comes before the bound consumer here, and p1 is passed without a cast.
            25 -> ComposableRemoteAction.d(
                p1,
                receiver as Consumer<*>,
            )

            26 -> NetworkObserveAccount.mapAccount(receiver as NetworkObserveAccount, p1 as AccountResponseDto)
            27 -> NetworkUpdateAccount.mapAccount(receiver as NetworkUpdateAccount, p1 as AccountResponseDto)
            28 -> DeleteAccountNetwork.parseResponse(receiver as Gson, p1 as Response<*>)
            else -> {
                val repository = receiver as FriendAccountRepository
                FriendAccountRepository.friendMaybe(p1 as FriendResponseDto, repository)
            }
        }
    }
}
