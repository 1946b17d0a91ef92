/*
 * Implements a one-argument function whose behaviour is fixed at construction by an integer
 * selector and applied to a captured target. Each invoke casts the target and the argument to the
 * types the chosen branch expects. It then forwards them to a helper or runs inline code, and
 * returns the helper's value as the result. Selectors 0 through 28 each have their own branch, and
 * every other value, negatives included, falls to the final paywall check. A target or argument of
 * the wrong type fails only at the cast inside invoke, not when the dispatcher is built.
 */
package uk.co.valroro.feature.gif.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zalvalin.autocomplete.tokenizer.PrefixTokenizer
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.account.data.SearchFiltersDto
import uk.co.valroro.feature.gif.data.GifResult
import uk.co.valroro.feature.group.ui.SelectGroupNavigation
import uk.co.valroro.feature.home.ui.AppStateViewObserver
import uk.co.valroro.feature.iap.data.NetworkGetInAppProducts
import uk.co.valroro.feature.image.ui.Placeholder
import uk.co.valroro.feature.invite.ui.InviteFragment
import uk.co.valroro.feature.lms.data.CourseDto
import uk.co.valroro.feature.lms.data.GetCourseMembers
import uk.co.valroro.feature.lms.data.GetCourses
import uk.co.valroro.feature.lms.data.MemberDto
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.feature.lms.ui.courses.CourseListAdapter
import uk.co.valroro.feature.lms.ui.courses.CourseListFragment
import uk.co.valroro.feature.lms.ui.courses.CourseListViewModel
import uk.co.valroro.feature.lms.ui.courses.CourseTabListAdapter
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsViewModel
import uk.co.valroro.feature.lms.ui.members.MembersListFragment
import uk.co.valroro.feature.member.data.FiltersDataSource
import uk.co.valroro.feature.member.ui.list.MembersFragment
import uk.co.valroro.feature.mention.ui.AtMentionWatcherImpl
import uk.co.valroro.feature.mention.ui.extractQuery
import uk.co.valroro.feature.mention.ui.getIndices
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.message.ui.CircularReveal
import uk.co.valroro.feature.message.ui.ConversationMembersFragment
import uk.co.valroro.feature.music.ui.MusicAlbumsFragment
import uk.co.valroro.feature.music.ui.MusicAlbumsFragmentViewModel
import uk.co.valroro.feature.notification.ui.NotificationCentreFragment
import uk.co.valroro.feature.paywall.ui.PaywallActivity
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.PaywallNavigationImpl
import uk.co.valroro.feature.paywall.ui.PaywallViewModel
import uk.co.valroro.lib.permission.PermissionRequest
import uk.co.valroro.lib.recyclerview.DividerSpecs
import uk.co.valroro.lib.resources.R
import uk.co.valroro.ui.Snackbars

// Routes a single-argument callback to the handler chosen by selector
class CallbackDispatcher(val target: Any?, val selector: Int) : Function1<Any?, Any?> {
    /**
     * Needed for casts such as EndlessList<GifResult>, where only the raw type is checked at
     * runtime, so a list with the wrong element type passes here and fails later where an element
     * is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        // Same argument shape as selectors 23 and 24: a paged endless list handed to a screen or
        // view model for display.
        0 -> GiphyActivity.showResults(target as GiphyActivity, p1 as EndlessList<*>)
        1 -> (target as GiphyViewModel).postResults(p1 as EndlessList<GifResult>)
        2 -> SelectGroupNavigation.onResult(target as SelectGroupNavigation, p1 as Result<*>)
        3 -> {
            // A null argument makes this cast throw. Only true navigates, to the paywall with a
            // startup source and group source id, while false does nothing.
            if (p1 as Boolean) {
                (target as AppStateViewObserver).paywallNavigation.navigate(
                    PaywallNavigation.Args(PaywallNavigation.SourceType.STARTUP, PaywallNavigation.SourceId.GROUP)
                )
            }
            // Returned explicitly so both outcomes of the if yield Unit, like the other
            // side-effect branches.
            Unit
        }
        // Here the target is a map and the argument a list, and the converted value is returned to
        // the caller.
        4 -> NetworkGetInAppProducts.toInAppProducts(target as Map<*, *>, p1 as List<*>)
        5 -> Placeholder.Companion.fromDrawable(target as Drawable, p1 as Context)
        6 -> {
            (target as Snackbars).showTextSnackbar(p1 as String)
            Unit
        }
        7 -> {
            val text = p1 as String
            val fragment: Fragment = target as InviteFragment
            // Builds a plain-text share intent with the argument as its body. It is wrapped in a
            // chooser titled from resources, so the user picks the receiving app each time.
            val intent = Intent("android.intent.action.SEND")
            intent.setType("text/plain")
            intent.putExtra("android.intent.extra.TITLE", "")
            intent.putExtra("android.intent.extra.SUBJECT", "")
            intent.putExtra("android.intent.extra.TEXT", text)
            // requireActivity throws IllegalStateException when the fragment is detached, so this
            // branch must only run while the invite fragment is attached.
            fragment.requireActivity()
                .startActivity(Intent.createChooser(intent,
                    fragment.requireActivity().getString(R.string.share_chooser_title)))
            Unit
        }
        8 -> GetCourseMembers.toMembersPage(target as GetCourseMembers, p1 as MemberDto.ListResponse)
        9 -> GetCourses.toCoursePage(target as GetCourses, p1 as CourseDto.ListResponse)
        10 -> CourseListFragment.onCourseTypeSelected(target as CourseListFragment.Presenter, p1 as CourseType)
        11 -> CourseListViewModel.onPaginationMetaChanged(target as CourseListViewModel, p1 as Pair<*, *>)
        // The argument is cast to Unit only to check it. The course list adapter target is the
        // object the helper acts on.
        12 -> CourseTabListAdapter.ViewHolder.clearAdapterOnRefresh(target as CourseListAdapter, p1 as Unit)
        // The target here is itself a Lesson, so the helper receives two lessons rather than a
        // view model.
        13 -> LessonDetailsViewModel.mergeLesson(target as Lesson, p1 as Lesson)
        14 -> LessonDetailsViewModel.withCourse(target as LessonDetailsViewModel.State, p1 as Course)
        15 -> MembersListFragment.onQueryChanged(target as MembersListFragment, p1 as String)
        16 -> FiltersDataSource.toFilterSources(target as FiltersDataSource, p1 as SearchFiltersDto)
        17 -> MembersFragment.onFiltersSelected(target as MembersFragment, p1 as ArrayList<*>)
        18 -> AtMentionWatcherImpl.configureDivider(target as RecyclerView, p1 as DividerSpecs)
        19 -> extractQuery(target as PrefixTokenizer, p1 as CharSequence)
        // The target is a CharArray paired with the typed text, and the helper's result is
        // returned unchanged.
        20 -> getIndices(target as CharArray, p1 as CharSequence)
        21 -> CircularReveal.RevealViewModel.transformedY(target as CircularReveal.RevealViewModel, p1 as Int)
        22 -> ConversationMembersFragment.onConversationLoaded(target as ConversationMembersFragment, p1 as Conversation)
        23 -> MusicAlbumsFragment.showAlbums(target as MusicAlbumsFragment, p1 as EndlessList<*>)
        24 -> MusicAlbumsFragmentViewModel.postAlbums(target as MusicAlbumsFragmentViewModel, p1 as EndlessList<*>)
        25 -> NotificationCentreFragment.onPermissionResultStatic(target as NotificationCentreFragment, p1 as PermissionRequest.Result)
        // The target is the Snackbar itself, and the argument is read as a Long.
        26 -> NotificationCentreFragment.dismissOnTimeoutStatic(target as Snackbar, p1 as Long)
        27 -> PaywallActivity.onCloseEvent(target as PaywallActivity, p1 as Unit)
        28 -> PaywallNavigationImpl.onPaywallResult(target as PaywallNavigationImpl, p1 as PaywallNavigation.Result)
        else -> PaywallViewModel.shouldShowPaywall(target as Boolean, p1 as Result<*>)
    }
}
