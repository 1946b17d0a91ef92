/*
 * Routes one RxJava Function call to one of many helpers, picked by an integer fixed at
 * construction, and casts the stored target to whatever type that branch needs. The same object is
 * also a fragment result listener: it reaches the main activity's navigation host and calls q() on
 * its controller. Because kind never changes, each instance always takes the same branch of apply.
 */
package uk.co.valroro.feature.group.domain

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.Navigation
import app.bindings.BoundSwitchFunction1
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import uk.co.valroro.disciple.databinding.ActivityMainBottomNavBinding
import uk.co.valroro.feature.folder.data.CallbackDispatcher
import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher
import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher2
import uk.co.valroro.feature.gif.ui.DispatchingCallback
import uk.co.valroro.feature.group.ui.SelectGroupActivity
import uk.co.valroro.feature.home.ui.MainActivity
import uk.co.valroro.feature.home.ui.PremiumAppHandler
import uk.co.valroro.feature.iap.data.NetworkGetInAppProducts
import uk.co.valroro.feature.iap.ui.BuyInAppProductViewModel
import uk.co.valroro.feature.lms.data.CompleteLesson
import uk.co.valroro.feature.lms.data.CourseHandler
import uk.co.valroro.feature.lms.data.GetCourse
import uk.co.valroro.feature.lms.data.GetCourseMembers
import uk.co.valroro.feature.lms.data.GetCourses
import uk.co.valroro.feature.lms.data.GetLesson
import uk.co.valroro.feature.lms.data.GetLessons
import uk.co.valroro.feature.lms.data.GetLessonsFunction

class DispatchingAdapter(val target: Any, val kind: Int) : Function<Any, Any>, FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The request key and bundle are ignored. This works only when target is a MainActivity,
        // and reading bindingLazy.value creates the binding if it does not exist yet.
        val activity = (target as MainActivity).bindingLazy.value as ActivityMainBottomNavBinding
        Navigation.findNavController(activity.navHostFragment).q()
    }

    /**
     * Declared to throw so that Java callers see the checked Exception that RxJava's
     * Function.apply allows.
     */
    @Throws(Exception::class)
    override fun apply(o: Any): Any? {
        // Kinds 0 to 14 and 16 to 28 have their own branch; 15 and every other value fall to else,
        // which treats target as a GetLessonsFunction. A target of the wrong type throws
        // ClassCastException here, when apply runs, not at construction.
        return when (kind) {
            0 -> GroupsRepository.forwardSingleSourceMapper(target as kotlin.sequences.a_2, o)
            // Kinds 1 to 10 all expect a MembersRequestFunction target and differ only in which
            // MembersRepository method they call; for example, kind 8 calls invokeSearch.
            1 -> MembersRepository.invokeMembershipRequests(target as MembersRequestFunction, o)
            2 -> MembersRepository.invokeGroupFriends(target as MembersRequestFunction, o)
            3 -> MembersRepository.invokeNextGroupFriends(target as MembersRequestFunction, o)
            4 -> MembersRepository.invokeAdminFriends(target as MembersRequestFunction, o)
            5 -> MembersRepository.invokeEventFriends(target as MembersRequestFunction, o)
            6 -> MembersRepository.invokePostLikedFriends(target as MembersRequestFunction, o)
            7 -> MembersRepository.invokeFriendsPage(target as MembersRequestFunction, o)
            8 -> MembersRepository.invokeSearch(target as MembersRequestFunction, o)
            9 -> MembersRepository.invokeNextFriends(target as MembersRequestFunction, o)
            10 -> MembersRepository.invokeNewFriends(target as MembersRequestFunction, o)
            11 -> SelectGroupActivity.invokeToList(target as LambdaDispatcher, o)
            // Kinds 12 to 14 call the target directly. The List cast checks only that the result
            // is a List, not its elements, and a result of another type, or null, throws.
            12 -> (target as BoundSwitchFunction1).invoke(o) as List<Any>
            13 -> (target as PremiumAppHandler).invoke(o) as SingleSource<Any>
            14 -> (target as LambdaDispatcher).invoke(o) as Boolean
            16 -> NetworkGetInAppProducts.applyForSingle(target as LambdaDispatcher2, o)
            17 -> NetworkGetInAppProducts.applyForList(target as DispatchingCallback, o)
            18 -> BuyInAppProductViewModel.applyForPurchase(target as LambdaDispatcher, o)
            19 -> CompleteLesson.applyCompleteLesson(target as CallbackDispatcher, o)
            20 -> GetCourse.applyCourseFunction(target as LambdaDispatcher2, o)
            21 -> GetCourse.applyMaybeFunction(target as CourseHandler, o)
            22 -> GetCourse.applyCourseSingle(target as CourseHandler, o)
            23 -> GetCourse.applyPremiumCheck(target as CallbackDispatcher, o)
            24 -> GetCourseMembers.applyMembersPage(target as DispatchingCallback, o)
            25 -> GetCourses.applyCoursePage(target as DispatchingCallback, o)
            26 -> GetLesson.applyLessonFunction(target as LambdaDispatcher2, o)
            27 -> GetLessons.mapToPage(target as LambdaDispatcher2, o)
            28 -> GetLessons.mapToPageResponse(target as GetLessonsFunction, o)
            else -> GetLessons.mapToSingle(target as GetLessonsFunction, o)
        }
    }
}
