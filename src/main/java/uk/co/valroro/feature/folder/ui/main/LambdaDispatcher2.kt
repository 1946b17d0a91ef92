/*
 * Routes each call to one of thirty branches chosen by the integer kind. The branch casts the
 * stored target and arg, plus the incoming value, to its own types. In all but one case it then
 * hands them to a static helper on another class. Because kind is fixed per instance, one object
 * serves as a single-purpose one-argument callback and repeats the same routing on every call.
 */
package uk.co.valroro.feature.folder.ui.main

import android.content.Context
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelLazy
import androidx.media3.common.Player
import androidx.paging.PagingSource
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ProductDetails
import com.bumptech.glide.RequestBuilder
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.ui.player.FolderPlaybackActivity
import uk.co.valroro.feature.folder.ui.player.MusicPlayerPresenter
import uk.co.valroro.feature.group.ui.SelectGroupActivity
import uk.co.valroro.feature.iap.data.NetworkGetInAppProducts
import uk.co.valroro.feature.iap.ui.BuyInAppProductDialogFragment
import uk.co.valroro.feature.iap.ui.BuyInAppProductViewModel
import uk.co.valroro.feature.image.ui.ImageLoader
import uk.co.valroro.feature.image.ui.Placeholder
import uk.co.valroro.feature.invite.ui.InviteFragment
import uk.co.valroro.feature.licenses.domain.Dependency
import uk.co.valroro.feature.licenses.ui.LicensesListFragment
import uk.co.valroro.feature.livestream.data.GetLiveStreamRequiredSubscription
import uk.co.valroro.feature.livestream.data.ObserveLiveStreamStatusImpl
import uk.co.valroro.feature.livestream.domain.Broadcast
import uk.co.valroro.feature.livestream.domain.Livestream
import uk.co.valroro.feature.livestream.ui.viewmodel.AudienceStream
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel
import uk.co.valroro.feature.lms.data.GetCourse
import uk.co.valroro.feature.lms.data.GetLesson
import uk.co.valroro.feature.lms.data.GetLessons
import uk.co.valroro.feature.lms.data.LessonDto
import uk.co.valroro.feature.lms.data.ToggleCourseEnrollment
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerSession
import uk.co.valroro.feature.lms.ui.course.CourseDetailsPageFragment
import uk.co.valroro.feature.lms.ui.course.CoursePage
import uk.co.valroro.feature.lms.ui.course.LessonElement
import uk.co.valroro.feature.lms.ui.course.LessonsAdapter
import uk.co.valroro.feature.lms.ui.course.LessonsSource
import uk.co.valroro.feature.lms.ui.course.OnPurchaseResult
import uk.co.valroro.feature.lms.ui.courses.CourseListAdapter
import uk.co.valroro.feature.lms.ui.courses.CourseListViewModel
import uk.co.valroro.feature.lms.ui.courses.CourseListViewModelCreatePager11
import uk.co.valroro.feature.lms.ui.courses.CourseTabListAdapter
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.purchase.domain.InAppProduct
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.ui.Snackbars

/**
 * kind, target and arg never change after construction; target and arg are held as Any, so nothing
 * checks their types until invoke casts them for the chosen branch.
 */
class LambdaDispatcher2(
    val kind: Int,
    val target: Any,
    val arg: Any
) : Function1<Any?, Any?> {

    /**
     * Takes arg before target and fixes kind at 5; for example LambdaDispatcher2("x", client)
     * stores target = client and arg = "x", the same order branch 5 casts them back in.
     */
    constructor(arg: String, target: BillingClientRx) : this(5, target, arg)

    /**
     * Casts to generic types check only the outer class, so a wrong element type in a Page, Pair
     * or PagingData passes here and fails later where it is read; a wrong outer class throws
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0 to 2 serve paging sources: the Page or connection flag arrives as value, while
        // the source and its String or LoadParams were captured when the dispatcher was built.
        0 -> FoldersSource.toPageResult(target as FoldersSource, arg as String, value as Page<Item>)
        1 -> UiAssetsSource.bridgeLoadForConnection(target as UiAssetsSource, arg as PagingSource.LoadParams<uk.co.valroro.feature.image.data.DriveItem>, value as Boolean)
        2 -> UiAssetsSource.bridgeLoadFromPage(target as UiAssetsSource, arg as String, value as Page<uk.co.valroro.feature.image.data.DriveItem>)
        // arg is a Ref.IntRef, a mutable box, so every invocation of this dispatcher sees and can
        // change the same int across player events.
        3 -> FolderPlaybackActivity.handlePlayerEvent(target as Player, arg as Ref.IntRef, value as MusicPlayerPresenter.Event)
        4 -> SelectGroupActivity.updateGroupList(target as ProgressBar, arg as SelectGroupActivity, value as Pair<List<uk.co.valroro.feature.inappsdkwrapper.Group>, Boolean>)
        5 -> NetworkGetInAppProducts.fetchProductDetails(arg as String, target as BillingClientRx, value as NetworkGetInAppProducts.Api.AndroidProductsDto)
        6 -> BuyInAppProductDialogFragment.handlePurchaseResult(target as BuyInAppProductDialogFragment, arg as BuyInAppProductDialogFragment.StateViewModel, value as Result<Unit>)
        7 -> BuyInAppProductDialogFragment.handleProductQueryResult(target as BuyInAppProductDialogFragment, arg as BuyInAppProductViewModel, value as BuyInAppProductViewModel.ProductQueryResult)
        8 -> BuyInAppProductDialogFragment.handleEvent(target as BuyInAppProductDialogFragment, arg as ViewModelLazy<BuyInAppProductViewModel>, value as Unit)
        9 -> BuyInAppProductViewModel.handleProductError(target as InAppProduct, arg as WeakReference<CoroutineScope>, value as Throwable)
        10 -> ImageLoader.Spec.applyToRequest(target as Function1<*, Unit>, arg as Function1<*, Unit>, value as RequestBuilder<*>)
        // Kind 11 is handled inline: the Throwable goes through the InviteFragment's errorMapper
        // to become a message, which the Snackbars target shows; Unit is returned explicitly so
        // this branch yields a value like the others.
        11 -> {
            val error = value as Throwable
            val dialog = arg as InviteFragment
            (target as Snackbars).showSnackbar(dialog.errorMapper.mapToMessage(error))
            Unit
        }
        12 -> LicensesListFragment.handleDependency(target as Snackbars, arg as LicensesListFragment, value as Dependency)
        13 -> GetLiveStreamRequiredSubscription.requiredPlans(target as GetLiveStreamRequiredSubscription, arg as Configuration, value as Paywall)
        14 -> ObserveLiveStreamStatusImpl.handleConfiguration(target as ObserveLiveStreamStatusImpl, arg as java.util.ArrayList<uk.co.valroro.feature.livestream.domain.Livestream>, value as Configuration)
        15 -> ObserveLiveStreamStatusImpl.handleMessage(target as ObserveLiveStreamStatusImpl, arg as Configuration, value as PubNubClient.Event.Message)
        16 -> AudienceStream.fetchScreenSharing(target as AudienceStream, arg as Long, value as Broadcast)
        // target is a WeakReference, so this dispatcher does not keep the view model alive;
        // behaviour once it is cleared rests with watchLivestream.
        17 -> LivestreamViewModel.watchLivestream(target as WeakReference<LivestreamViewModel>, arg as Livestream, value as Context)
        18 -> GetCourse.withProductDetails(target as Course, arg as Course.PremiumStatus.InAppPurchase, value as ProductDetails)
        19 -> GetLesson.mapResponse(target as GetLesson, arg as String, value as LessonDto.Response)
        20 -> GetLessons.withCourse(target as GetLessons, arg as Lesson.Page, value as Course)
        21 -> ToggleCourseEnrollment.handleCourse(target as ToggleCourseEnrollment, arg as String, value as Course)
        // As with the IntRef in kind 3, this Ref.LongRef is shared by all invocations, so a value
        // written during one call is visible to the next.
        22 -> AudioPlayerSession.handleValue(target as AudioPlayerSession, arg as Ref.LongRef, value as String)
        23 -> CourseDetailsPageFragment.handlePurchaseResult(target as Ref.ObjectRef<ViewPager2.OnPageChangeCallback>, arg as CourseDetailsPageFragment, value as OnPurchaseResult)
        // Kinds 24, 25 and 27 share one shape: the item and a Placeholder are captured, and the
        // ImageLoader.Spec to configure is passed in per call.
        24 -> CourseDetailsPageFragment.Presenter.configureImage(target as CoursePage, arg as Placeholder, value as ImageLoader.Spec)
        25 -> LessonsAdapter.ViewHolder.configureImage(target as LessonElement, arg as Placeholder, value as ImageLoader.Spec)
        26 -> LessonsSource.toLoadResult(target as LessonsSource, arg as PagingSource.LoadParams<LessonElement>, value as Lesson.Page)
        27 -> CourseListAdapter.ViewHolder.configureImage(target as Course, arg as Placeholder, value as ImageLoader.Spec)
        28 -> CourseListViewModelCreatePager11.recordPageWrapper(target as CourseListViewModel, arg as uk.co.valroro.feature.lms.domain.CourseType, value as Course.Page)
        else -> CourseTabListAdapter.ViewHolder.submitPagingData(target as CourseListAdapter, arg as CourseTabListAdapter.ViewHolder, value as androidx.paging.PagingData<Course>)
    }
}
