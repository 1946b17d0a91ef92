/*
 * Adapts many zero-argument actions to a single function type. Each instance holds one captured
 * target and a kind number, and invoke casts target to the type that kind expects. Most kinds
 * forward target to a single helper, but a few do the work inline: building iterators, returning
 * target itself, resolving a Hilt entry point, inflating a bottom-navigation view binding, or
 * creating events for a view model's streams. The instance keeps no state of its own, so each
 * invocation repeats the action. A target of the wrong type fails with ClassCastException only
 * when invoked, and every kind past 28 runs the final branch.
 */
package app.dispatch

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pubnub.internal.EndpointCore
import com.pubnub.internal.java.endpoints.DelegatingEndpoint
import com.pubnub.internal.java.endpoints.DelegatingRemoteAction
import com.pubnub.internal.presence.eventengine.effect.WaitEffect
import com.pubnub.internal.retry.RetryableCallback
import com.skydoves.landscapist.DrawablePainter
import com.skydoves.landscapist.`DrawablePainter$callback$2$1`
import dagger.hilt.EntryPoints
import uk.co.valroro.application.ClearAppDataAndLogout
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.compose.organism.invokeRetry
import uk.co.valroro.disciple.databinding.ActivityMainBottomNavBinding
import uk.co.valroro.feature.account.ui.deleteaccount.DeletePageDialogs
import uk.co.valroro.feature.account.ui.magiclink.MagicLinkFragment
import uk.co.valroro.feature.account.ui.openid.SSOViewModel
import uk.co.valroro.feature.account.ui.policy.TermsPolicyFragment
import uk.co.valroro.feature.account.ui.register.RegisterFragment
import uk.co.valroro.feature.account.ui.saml.SamlViewModel
import uk.co.valroro.feature.analytics.SendBatchEventsRxWorker
import uk.co.valroro.feature.comment.ui.CommentInputPresenter
import uk.co.valroro.feature.deeplink.DeepLinkHandler
import uk.co.valroro.feature.event.ui.EventListAdapter
import uk.co.valroro.feature.event.ui.EventListFragment
import uk.co.valroro.feature.event.ui.EventListViewModel
import uk.co.valroro.feature.event.ui.EventsViewModel
import uk.co.valroro.feature.folder.ui.main.ArchiveFolderFragment
import uk.co.valroro.feature.gif.ui.GiphyActivity
import uk.co.valroro.feature.gif.ui.GiphyViewModel
import uk.co.valroro.feature.home.ui.MainActivity
import uk.co.valroro.feature.home.ui.MainViewModel
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent

// Runs one of several zero-argument actions against target, selected by kind.
class ActionDispatcher(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Unlike ValueDispatcher, this constructor takes target before kind, so call sites must match
     * that order.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return WaitEffect.a(target as WaitEffect)
            }
            1 -> {
                return RetryableCallback.a(target as RetryableCallback)
            }
            2 -> {
                return EndpointCore.a(target as EndpointCore)
            }
            3 -> {
                return DelegatingEndpoint.b(target as DelegatingEndpoint)
            }
            4 -> {
                return DelegatingRemoteAction.a(target as DelegatingRemoteAction)
            }
            5 -> {
                // Kind 5 constructs a new callback object bound to the painter instead of calling
                // a method, so each invocation returns a distinct instance.
                return `DrawablePainter$callback$2$1`(target as DrawablePainter)
            }
            6 -> {
                // Kinds 6 and 7 create a fresh iterator on every call, so two invocations give
                // independent traversals that each start at the first element.
                return (target as Array<*>).iterator()
            }
            7 -> {
                return (target as List<*>).iterator()
            }
            8 -> {
                // Kind 8 applies no cast and returns target unchanged, so target may be null here
                // and the instance acts as a constant supplier.
                return target
            }
            9 -> {
                // Kind 9 builds a new SingleUseEvent wrapping Unit on every call and hands it to
                // the logoutEvent field's n, so no wrapper is reused between invocations.
                var logoutEvent = (target as ClearAppDataAndLogout).logoutEvent
                logoutEvent.n(SingleUseEvent(Unit))
                return Unit
            }
            10 -> {
                var currentAfterGet = DiscipleApplication.ZERO
                // Kind 10 needs the captured object to be the DiscipleApplication instance,
                // because EntryPoints.get looks up the Dependencies entry point from the component
                // owner it is given.
                var dependencies = EntryPoints.get(
                    target as DiscipleApplication,
                    DiscipleApplication.Dependencies::class.java
                ) as DiscipleApplication.Dependencies
                return dependencies
            }
            11 -> {
                return invokeRetry(target as Function0<Unit>)
            }
            12 -> {
                // Kinds 12 through 27 each pass the captured object as the only argument to a
                // static helper and return that helper's result unchanged.
                return DeletePageDialogs.getValue(target as DeletePageDialogs)
            }
            13 -> {
                return MagicLinkFragment.handleBack(target as MagicLinkFragment)
            }
            14 -> {
                return SSOViewModel.onSsoRequested(target as SSOViewModel)
            }
            15 -> {
                return TermsPolicyFragment.backCallback(target as TermsPolicyFragment)
            }
            16 -> {
                return RegisterFragment.backCallback(target as RegisterFragment)
            }
            17 -> {
                return SamlViewModel.onSamlRequested(target as SamlViewModel)
            }
            18 -> {
                return SendBatchEventsRxWorker.sendEvents(target as SendBatchEventsRxWorker)
            }
            19 -> {
                return CommentInputPresenter.onInputAction(target as CommentInputPresenter)
            }
            20 -> {
                return DeepLinkHandler.deepLinkAction(target as DeepLinkHandler)
            }
            21 -> {
                return EventListAdapter.onItemsChanged(target as EventListAdapter)
            }
            22 -> {
                return EventListFragment.backCallback(target as EventListFragment)
            }
            23 -> {
                return EventListViewModel.loadEvents(target as EventListViewModel)
            }
            24 -> {
                return EventsViewModel.loadEvents(target as EventsViewModel)
            }
            25 -> {
                return ArchiveFolderFragment.backCallback(target as ArchiveFolderFragment)
            }
            26 -> {
                return GiphyActivity.onGifAction(target as GiphyActivity)
            }
            27 -> {
                return GiphyViewModel.loadGifs(target as GiphyViewModel)
            }
            28 -> {
                // Inflates the bottom-nav layout and checks that each required child view is present.
                var view: View = (target as MainActivity).getLayoutInflater().inflate(2131558436, null, false)
                // id is set to each view ID just before that view is looked up. If a lookup fails,
                // id still holds the missing child's ID for the exception below. For example, if
                // the BottomNavigationView is absent, id holds the second ID, because the
                // FrameLayout check had already passed.
                var id = 2131362033
                // The FrameLayout is only checked for presence and not kept; the binding is built
                // from the root and the fragment container alone.
                if ((ViewBindings.findChildViewById(view, 2131362033) as FrameLayout?) != null) {
                    id = 2131362035
                    if ((ViewBindings.findChildViewById(view, 2131362035) as BottomNavigationView?) != null) {
                        id = 2131362811
                        var fragmentContainer = ViewBindings.findChildViewById(view, 2131362811) as FragmentContainerView?
                        if (fragmentContainer != null) {
                            // The root is cast to ConstraintLayout without a check, so a layout
                            // whose root is another type fails with ClassCastException rather than
                            // the missing-view error.
                            return ActivityMainBottomNavBinding(view as ConstraintLayout, fragmentContainer)
                        }
                    }
                }
                // Reached only when one of the three lookups returned null. getResourceName turns
                // the remembered ID into a readable name for the message, and throws
                // Resources.NotFoundException itself if no resource has that ID.
                var resourceName = view.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // The fallback for kind 29 and above builds a DeepLinkNavEvent with both fields
                // null and hands it to the deepLinkNavEvents field's n, returning Unit as kind 9
                // does.
                var deepLinkNavEvents = (target as MainViewModel).deepLinkNavEvents
                deepLinkNavEvents.n(MainViewModel.DeepLinkNavEvent(null, null))
                return Unit
            }
        }
    }
}
