// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pubnub.kmp

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement

import uk.co.valroro.feature.configuration.domain.BundledConfiguration
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.member.ui.list.MembersListAdapter
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedFragment
import uk.co.valroro.feature.post.ui.home.source.RecentPostsPagingSource
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler
import uk.co.valroro.feature.settings.ui.SettingsViewModel

/**
 * A single class serves as many two-argument lambdas; the kind is fixed at construction, so each
 * instance always behaves the same way.
 */
class SwitchingFunction2(
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Every branch casts `p1` and `p2` to its own types, so a mismatched pair throws
     * `ClassCastException` before any work is done.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Kinds 0 to 6 each pair a `PubNub` client with one event result type and forward both to
        // one of the functions `a` to `g`.
        0 -> g(
            p1 as com.pubnub.api.PubNub,
            p2 as com.pubnub.api.models.consumer.PNStatus
        )
        1 -> d(
            p1 as com.pubnub.api.PubNub,
            p2 as com.pubnub.api.models.consumer.pubsub.PNMessageResult
        )
        2 -> a(
            p1 as com.pubnub.api.PubNub,
            p2 as com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
        )
        3 -> f(
            p1 as com.pubnub.api.PubNub,
            p2 as com.pubnub.api.models.consumer.pubsub.PNSignalResult
        )
        4 -> e(
            p1 as com.pubnub.api.PubNub,
            p2 as com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
        )
        5 -> b(
            p1 as com.pubnub.api.PubNub,
            p2 as com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult
        )
        6 -> c(
            p1 as com.pubnub.api.PubNub,
            p2 as com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
        )
        // A fold step that joins context elements into text: starting from "", adding A gives "A",
        // and then adding B gives "A, B".
        7 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            if (acc.isEmpty()) element.toString() else acc + ", " + element
        }
        // A fold step that adds `element` to the context built so far; any element with the same
        // key is removed first, so the new one replaces it.
        8 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            val removed = acc.minusKey(element.key)
            // If nothing else remains after the removal, the result is just the bare element and
            // not a combined wrapper.
            if (removed === EmptyCoroutineContext) {
                element
            } else {
                val interceptor = removed.get(ContinuationInterceptor.Key)
                if (interceptor == null) {
                    // With no interceptor present, the new element is appended on the right of the
                    // remaining context.
                    CombinedContext(removed, element)
                } else {
                    // Keep the interceptor outermost so it is found quickly.
                    val left = removed.minusKey(ContinuationInterceptor.Key)
                    // When the interceptor was the only other element, the result is the element
                    // combined with the interceptor.
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        // Example: adding Name to [Job, Dispatcher] gives left = Job, and the
                        // result is ((Job, Name), Dispatcher).
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        // A fold step that asks whether any element is a `CopyableThreadContextElement`; once the
        // accumulator is true, it stays true.
        9 -> {
            val element = p2 as CoroutineContext.Element
            (p1 as Boolean) || element is CopyableThreadContextElement<*>
        }
        // A fold step that rebuilds a context for a child: copyable elements are added as their
        // `copyForChild()` copy, and all other elements are added unchanged.
        10 -> {
            val context = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            if (element is CopyableThreadContextElement<*>) context.plus(element.copyForChild()) else context.plus(element)
        }
        // Uses Kotlin `==`, so two nulls compare equal, and otherwise the result depends on `p1`'s
        // `equals`.
        11 -> p1 == p2
        // Ignores `p2` and returns `p1` plus one, so `p1` must be a non-null `Int`.
        12 -> (p1 as Int) + 1
        13 -> uk.co.valroro.adapter.BaseEndlessListAdapter.matchesId(
            p1 as Int,
            p2 as uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
        )
        // The arguments are swapped compared with kind 13: here the `Int` comes from `p2` and the
        // entity from `p1`.
        14 -> uk.co.valroro.adapter.BaseEndlessListAdapter.matchesIdAt(
            p2 as Int,
            p1 as uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
        )
        15 -> uk.co.valroro.feature.account.ui.onboarding.WalkthroughSideEffects.defaultOnAgreed(
            p1 as uk.co.valroro.feature.account.ui.onboarding.WalkthroughStepUI,
            p2 as Boolean
        )
        16 -> uk.co.valroro.feature.folder.ui.player.FolderPlayerMenuItemInflator.applyAttributes(
            p1 as androidx.appcompat.widget.Toolbar,
            p2 as android.util.AttributeSet
        )
        17 -> uk.co.valroro.feature.lms.ui.capacitor.MediaSessionPlugin.isPlaybackChanged(
            p1 as uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerState,
            p2 as uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerState
        )
        18 -> uk.co.valroro.feature.lms.ui.capacitor.MediaSessionPlugin.isTrackChanged(
            p1 as uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerState,
            p2 as uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerState
        )
        19 -> uk.co.valroro.feature.lms.ui.capacitor.MediaSessionPlugin.isPositionChanged(
            p1 as uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerState,
            p2 as uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerState
        )
        20 -> MembersListAdapter.isSameMember(p1 as Int, p2 as uk.co.valroro.feature.member.ui.list.MemberListEntry)
        21 -> FriendFeedFragment.onPostChanged(
            p1 as uk.co.valroro.feature.post.domain.Post,
            p2 as IntArray
        )
        22 -> RecentPostsPagingSource.createSubtitle(
            p1 as android.content.Context,
            p2 as uk.co.valroro.feature.post.domain.Post
        )
        23 -> WallWidgetEventHandler.noopActionButtonListener(
            p1 as String,
            p2 as uk.co.valroro.feature.button.domain.ActionButton
        )
        // Builds the settings screen state from the remote and bundled configurations.
        24 -> {
            val remoteConfig = p1 as Configuration
            val localConfig = p2 as BundledConfiguration
            // Account options appear only when the remote configuration is not restricted, not
            // external and not read-only; any one of these flags hides them.
            val showsAccountOptions = !remoteConfig.isRestricted &&
                !remoteConfig.accountSettings.isExternal &&
                !remoteConfig.isReadOnly
            val showsLocalOptions = !localConfig.isLocked
            // A missing policy, a missing URL or a blank URL such as "  " all give false.
            val hasPrimaryPolicy = !remoteConfig.primaryPolicy?.url.isNullOrBlank()
            val hasSecondaryPolicy = !remoteConfig.secondaryPolicy?.url.isNullOrBlank()
            SettingsViewModel.ViewState(
                showsAccountOptions,
                showsLocalOptions,
                remoteConfig.settings,
                hasPrimaryPolicy,
                hasSecondaryPolicy
            )
        }
        25 -> uk.co.valroro.feature.theme.ActionMenuItemViewInterceptor.overrideActionMenuView(
            p1 as androidx.appcompat.view.menu.ActionMenuItemView,
            p2 as android.util.AttributeSet
        )
        26 -> uk.co.valroro.feature.theme.AndroidViewInterceptor.applyBackgroundColor(
            p2 as Int,
            p1 as android.view.View
        )
        // As in kinds 26 to 28, the colour `Int` comes from `p2` and the view from `p1`, the
        // reverse of the order the helper takes.
        27 -> uk.co.valroro.feature.theme.AndroidViewInterceptor.applyWindowColor(
            p2 as Int,
            p1 as android.view.View
        )
        28 -> uk.co.valroro.feature.theme.AndroidViewInterceptor.applyBackgroundTint(
            p2 as Int,
            p1 as android.view.View
        )
        else -> uk.co.valroro.feature.theme.applyPlaceholderTint(
            p1 as uk.co.valroro.lib.design.avatar.AvatarView,
            p2 as Int
        )
    }
}
