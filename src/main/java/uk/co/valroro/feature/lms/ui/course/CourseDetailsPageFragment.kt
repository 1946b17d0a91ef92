/*
 * Shows a course's details page: the fragment observes its view model for the course page, the
 * paged lessons, update events and purchase progress, and passes each result to a Presenter that
 * does all view binding. The Presenter is built in onViewCreated from the binding and a set of
 * callbacks that send clicks back to the fragment, the view model or navigation, so it never
 * reaches those itself. Fragment results link the page to other screens: it sends
 * COURSE_CHANGED_RESULT_KEY when the view model reports an update, and reloads when a
 * lesson-changed or course-completed result arrives. Failures are shown as a not-found message, a
 * purchase message or a snackbar.
 */
package uk.co.valroro.feature.lms.ui.course

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber
import uk.co.valroro.feature.deeplink.OpenDeeplink
import uk.co.valroro.feature.image.ui.ImageLoader
import uk.co.valroro.feature.image.ui.Placeholder
import uk.co.valroro.feature.lms.R
import uk.co.valroro.feature.lms.databinding.FragmentCourseDetailsBinding
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.feature.lms.ui.OpenProfile
import uk.co.valroro.feature.lms.ui.lmsNavigation
import uk.co.valroro.feature.purchase.domain.PurchaseItemException
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.feature.purchase.ui.PurchasedItemStatusDialog
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.billingclient.BillingError
import uk.co.valroro.lib.billingclient.BillingErrorMapper
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.lib.resources.R as ResourcesR
import uk.co.valroro.ui.Snackbars

/**
 * Holds all screen logic but is abstract; the nested CourseDetailsEntryPoint is the concrete
 * fragment that receives injection.
 */
abstract class CourseDetailsPageFragment : Fragment(R.layout.fragment_course_details) {

    companion object {
        /**
         * Sent with an empty bundle each time the view model emits an update event, so listeners
         * get only a signal and no data.
         */
        const val COURSE_CHANGED_RESULT_KEY = "on_course_changed"
    }

    /**
     * Must be injected before onViewCreated. createPresenter reads imageLoader at once, while the
     * openProfile and openDeepLink lambdas read their fields only when invoked.
     */
    @Inject
    lateinit var openProfile: OpenProfile
    @Inject lateinit var openDeepLink: OpenDeeplink

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Scoped to this fragment, so loaded data and scrollTo outlive view recreation, unlike the
     * presenter and snackbars.
     */
    private val viewModel: CourseDetailsViewModel by viewModels()
    private val binding: FragmentCourseDetailsBinding by viewBinding(FragmentCourseDetailsBinding::bind)
    /**
     * Rebuilt on every onViewCreated against the current binding; lateinit, so any use before the
     * first onViewCreated throws.
     */
    private lateinit var presenter: Presenter
    /**
     * Nulled in onDestroyView, so error and message callbacks that arrive without a view do
     * nothing through the safe calls.
     */
    private var snackbars: Snackbars? = null
    /**
     * Lazy, so navigation is resolved on first click, after the fragment is attached, not at
     * construction.
     */
    private val navigation by lazy { lmsNavigation() }

    /**
     * Shows the completion animation view only while it plays: visible on start, gone on end. It
     * is attached per view in onViewCreated and removed in onDestroyView.
     */
    private val animationAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            binding.courseCompletedAnimation.isGone = true
        }

        override fun onAnimationStart(animation: Animator) {
            binding.courseCompletedAnimation.isVisible = true
        }

    }

    /**
     * Drops the view-bound state (snackbars and the animator listener) before super, while the
     * binding still refers to the view being torn down.
     */
    override fun onDestroyView() {
        snackbars = null
        binding.courseCompletedAnimation.removeAnimatorListener(animationAdapter)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        snackbars = Snackbars(view)
        presenter = createPresenter()
        // Each new paging emission replaces the adapter's data through the presenter.
        viewModel.courseLessons.observe(viewLifecycleOwner) { presenter.submitLessons(it) }
        viewModel.pageLiveData.observe(viewLifecycleOwner) {
            // pageLiveData carries a Result. Success renders the page. Failure is split: an
            // HttpException goes to handleHttpError, a PurchaseItemException shows a message with
            // its productId, and anything else goes to showError.
            it.onSuccess { page ->
                presenter.showCoursePage(page)
            }.onFailure { error ->
                when (error) {
                    is HttpException -> handleHttpError(error, presenter)
                    is PurchaseItemException -> presenter.showPurchaseError(error.productId)
                    else -> showError(error)
                }
            }
        }
        viewModel.updateEventLive.observeEvents(viewLifecycleOwner) {
            // notify parent component that the course has changed
            setFragmentResult(COURSE_CHANGED_RESULT_KEY, Bundle.EMPTY)
            // Reloads the paged lessons so enrollment or lock changes behind the update show in
            // the list.
            presenter.refreshLessons()
        }
        // These are registered after the presenter exists, because the listener callbacks below
        // call presenter methods.
        binding.courseCompletedAnimation.addAnimatorListener(animationAdapter)
        registerLessonChangedListener()
        registerCourseCompletedListener()
        observePurchaseResult()
    }

    /**
     * Method references bind to this fragment instance, and the lambdas read injected fields only
     * when invoked. Members navigation uses viewModel.courseId plus the CourseType of the clicked
     * section.
     */
    private fun createPresenter() = Presenter(
        binding = binding,
        imageLoader = imageLoader,
        onEnrollClicked = this::launchPurchase,
        onRestartClicked = viewModel::restart,
        openLesson = this::onLessonSelected,
        onNotEnrolledClicked = this::showEnrollmentMessage,
        onLockedClicked = this::showLessonMessage,
        openGroup = this::openGroupFromKey,
        onBodyTabSelected = { viewModel.setBodyTabId(it) },
        openProfile = { openProfile.open(it) },
        showMembers = { type -> navigation.openCourseMembers(viewModel.courseId, type) },
        openFollowUpDestination = { openDeepLink.open(it) }
    )

    /**
     * The purchase needs the activity to start billing; its progress and errors come back later
     * through purchaseResultFlow.
     */
    private fun launchPurchase() {
        viewModel.purchase(requireActivity())
    }

    /**
     * Stores the clicked adapter position in the view model, which outlives the view, before
     * leaving for the lesson screen.
     */
    private fun onLessonSelected(index: Int, lesson: Lesson) {
        viewModel.scrollTo = index
        openLessonDetail(lesson)
    }

    private fun showEnrollmentMessage(lesson: Lesson) {
        // The message names the course title taken from the view model.
        snackbars?.showSnackbar(getString(ResourcesR.string.course_not_enrolled_message, viewModel.getCourseTitle()))
    }

    private fun showLessonMessage(lesson: Lesson) {
        snackbars?.showSnackbar(getString(ResourcesR.string.lesson_locked_message, lesson.name))
    }

    private fun openGroupFromKey(groupKey: String) {
        navigation.openGroup(groupKey)
    }

    /**
     * Every error is logged first. A BillingError goes through BillingErrorMapper; if that returns
     * null, no snackbar is shown. With no view, snackbars is null and the error is only logged.
     */
    private fun showError(error: Throwable) {
        Timber.e(error)
        if (error is BillingError) {
            BillingErrorMapper.toMessage(error, requireContext())?.also {
                snackbars?.showSnackbar(it)
            }
        } else {
            snackbars?.showError(error)
        }
    }

    /**
     * Only 404 replaces the page with a not-found message; every other status code goes through
     * the generic error path.
     */
    private fun handleHttpError(e: HttpException, presenter: Presenter) {
        when (e.code()) {
            404 -> presenter.showNotFound()
            else -> showError(e)
        }
    }

    /**
     * One-shot: the listener clears itself on first delivery and is registered again on the next
     * onViewCreated. Posting to the root view runs the animation later on the view's message
     * queue, not inside the result callback.
     */
    private fun registerCourseCompletedListener() {
        setFragmentResultListener("on_course_completed") { _, _ ->
            clearFragmentResultListener("on_course_completed")
            binding.root.post {
                showCourseCompletedAnimation()
            }
        }
    }

    /**
     * After starting the animation, it reloads both the page and the lessons so the completed
     * state and overlay appear.
     */
    private fun showCourseCompletedAnimation() {
        binding.courseCompletedAnimation.apply {
            isVisible = true
            playAnimation()
        }
        viewModel.loadPageData()
        presenter.refreshLessons()
    }

    /**
     * The dialog variable is captured by the observer, so all emissions share it for this view.
     * The first event with a status creates and shows the dialog, later statuses update it, and
     * GOOGLE_ACKNOWLEDGED dismisses it and resets it. For example, three statuses ending in
     * GOOGLE_ACKNOWLEDGED create, update, then update and dismiss one dialog. The next purchase
     * then starts a new one.
     */
    private fun observePurchaseResult() {
        var purchaseStatusDialog: PurchasedItemStatusDialog? = null
        viewModel.purchaseResultFlow.observe(viewLifecycleOwner) { event ->
            val purchaseStatus = event?.purchase?.status
            if (purchaseStatus != null) {
                var dialog = purchaseStatusDialog
                if (dialog == null) {
                    // Uses the view's context and the view lifecycle owner, so the dialog is bound
                    // to this view instance.
                    dialog = PurchasedItemStatusDialog.create(requireView().context, viewLifecycleOwner)
                    purchaseStatusDialog = dialog
                    // Shown only when first created; later statuses reuse the dialog already
                    // shown.
                    dialog.createAlertDialog().show()
                }
                dialog.showStatus(purchaseStatus)

                if (purchaseStatus == PurchasedItem.Status.GOOGLE_ACKNOWLEDGED) {
                    dialog.dismiss()
                    purchaseStatusDialog = null
                }
            }
            if (event != null) {
                // An error closes any open status dialog and resets it before the error is shown,
                // so a later purchase opens a new dialog.
                event.error?.also { error ->
                    purchaseStatusDialog?.dismiss()
                    purchaseStatusDialog = null
                    showError(error)
                }
            }
            // Called for every non-null event, whether it carried a status, an error or neither.
            event?.onDismiss?.invoke()
        }
    }

    /**
     * Same one-shot, posted pattern as the course-completed listener, but it only reloads page
     * data and lessons, with no animation.
     */
    @Suppress("MagicNumber")
    private fun registerLessonChangedListener() {
        setFragmentResultListener("on_lesson_changed") { _, _ ->
            clearFragmentResultListener("on_lesson_changed")
            binding.root.post {
                viewModel.loadPageData()
                presenter.refreshLessons()
            }
        }
    }

    private fun openLessonDetail(lesson: Lesson) {
        // Navigation takes the lesson's courseId and the raw value of its id.
        navigation.openLesson(lesson.courseId, lesson.id.value)
    }

    /**
     * Owns every view change on this screen. The fragment pushes data in, and user actions go out
     * only through the constructor callbacks. It keeps the last CoursePage, which menu, tab and
     * click handlers read later.
     */
    @Suppress("TooManyFunctions")
    class Presenter(
        private val binding: FragmentCourseDetailsBinding,
        private val imageLoader: ImageLoader,
        private val onEnrollClicked: () -> Unit,
        private val onRestartClicked: () -> Unit,
        private val openLesson: (Int, Lesson) -> Unit,
        private val onNotEnrolledClicked: (Lesson) -> Unit,
        private val onLockedClicked: (Lesson) -> Unit,
        private val openGroup: (String) -> Unit,
        private val onBodyTabSelected: (Int) -> Unit,
        private val openProfile: (String) -> Unit,
        private val showMembers: (CourseType) -> Unit,
        private val openFollowUpDestination: (String) -> Unit
    ) {
        /**
         * Resolved from the view tree at construction; if the root has no lifecycle owner,
         * construction fails with this error. submitLessons uses this lifecycle for paging.
         */
        private val lifecycleOwner = binding.root.findViewTreeLifecycleOwner()
            ?: error("the presenter must be attached to UI")
        private val lessonsAdapter = LessonsAdapter()
        private val tabListener = TabListener()
        /**
         * Null until the first showCoursePage; handlers called before then see null and skip
         * course-dependent branches.
         */
        private var coursePage: CoursePage? = null
        /**
         * The three menu items are assigned in setupMenuItems, reached from init through
         * setupAppBar, so updateMenuItems can use them after construction.
         */
        private lateinit var unenrollMenuItem: MenuItem
        private lateinit var restartMenuItem: MenuItem
        private lateinit var linkToGroupMenuItem: MenuItem

        /**
         * setupAppBar runs last; it creates the menu items that showCoursePage updates later.
         */
        init {
            setupLessonsList()
            setupMembersSections()
            setupClickListeners()
            setupAppBar()
        }

        fun refreshLessons() {
            lessonsAdapter.refresh()
        }

        fun showNotFound() = showMessage(
            binding.root.context.getString(ResourcesR.string.course_not_found)
        )

        fun showPurchaseError(productId: String) = showMessage(
            binding.root.context.getString(ResourcesR.string.course_purchase_error, productId)
        )

        fun submitLessons(lessons: PagingData<LessonElement>) {
            // Tied to the lifecycle owner, so paging data collection follows the view's lifecycle.
            lessonsAdapter.submitData(lifecycleOwner.lifecycle, lessons)
        }

        @Suppress("MagicNumber")
        fun showCoursePage(coursePage: CoursePage) {
            // Stored before anything is rendered so tab, menu and click handlers read this page.
            // Menu items are updated even when the course is unavailable and only a message is
            // shown.
            this.coursePage = coursePage
            if (coursePage.course().isAvailable()) {
                showCourse(coursePage)
            } else {
                showMessage(binding.root.context.getString(ResourcesR.string.course_not_available))
            }
            updateMenuItems(coursePage)
        }

        /**
         * All three items start hidden in the overflow menu; updateMenuItems sets visibility from
         * the page.
         */
        private fun setupMenuItems() {
            val menu = binding.toolbar.menu

            unenrollMenuItem = menu.add(
                /* groupId = */ Menu.NONE,
                /* itemId = */ R.id.menu_unenroll,
                /* order = */ Menu.NONE,
                /* title = */ ResourcesR.string.course_unenroll
            ).apply {
                isVisible = false
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            restartMenuItem = menu.add(
                /* groupId = */ Menu.NONE,
                /* itemId = */ R.id.menu_restart,
                /* order = */ Menu.NONE,
                /* title =  */ ResourcesR.string.course_restart
            ).apply {
                isVisible = false
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            linkToGroupMenuItem = menu.add(
                /* groupId = */ Menu.NONE,
                /* itemId = */ R.id.menu_link_to_group,
                /* order = */ Menu.NONE,
                /* title =  */ ResourcesR.string.course_link_to_group
            ).apply {
                isVisible = false
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }

            binding.toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
        }

        /**
         * Returns true for every item, so each click counts as handled. The group link acts only
         * when the current page has a dedicated group with a key.
         */
        private fun onMenuItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.menu_unenroll -> onEnrollClicked()
                R.id.menu_restart -> onRestartClicked()

                R.id.menu_link_to_group -> {
                    coursePage?.dedicatedGroup()?.key?.also(openGroup)
                }
            }

            return true
        }

        /**
         * The group item takes the group's name as its title. The unenroll and restart items
         * follow the page's canUnenroll and canRestart flags.
         */
        private fun updateMenuItems(coursePage: CoursePage) {
            val dedicatedGroup = coursePage.dedicatedGroup()
            if (dedicatedGroup != null) {
                linkToGroupMenuItem.title = dedicatedGroup.name
                linkToGroupMenuItem.isVisible = true
            } else {
                linkToGroupMenuItem.isVisible = false
            }
            unenrollMenuItem.isVisible = coursePage.canUnenroll()
            restartMenuItem.isVisible = coursePage.canRestart()
        }

        /**
         * Adapter order places refresh loading, refresh error and empty states above the lessons,
         * and append error and loading below them. The refresh error fills the list height, while
         * the append error wraps its content.
         */
        private fun createConcatAdapter(lessons: LessonsAdapter): ConcatAdapter {
            val layoutFactories = LayoutFactories()
            return lessons.buildOnTop {
                val refreshLoading = refreshLoading(layoutFactories.progress(WRAP_CONTENT))
                val appendLoading = appendLoading(layoutFactories.progress(WRAP_CONTENT))
                val empty = refreshEmpty(
                    layoutFactories.empty(ResourcesR.string.course_lessons_empty) { emptyBinding ->
                        // the empty state fills the whole list
                        emptyBinding.root.updateLayoutParams { height = MATCH_PARENT }
                    }
                )
                val refreshError = refreshError(layoutFactories.error(lessons, MATCH_PARENT))
                val appendError = appendError(layoutFactories.error(lessons, WRAP_CONTENT))
                ConcatAdapter(refreshLoading, refreshError, empty, lessons, appendError, appendLoading)
            }
        }

        /**
         * The layout manager is shared with the click handler, which uses it to get the clicked
         * view's position.
         */
        private fun setupLessonsList() {
            val concatAdapter: ConcatAdapter = createConcatAdapter(lessonsAdapter)
            binding.lessons.adapter = concatAdapter

            val ctx = binding.root.context
            val lm = LinearLayoutManager(ctx)
            binding.lessons.layoutManager = lm

            // For an in-app-purchase course, every lesson click starts the purchase flow instead
            // of opening the lesson.
            lessonsAdapter.setOnItemClick { view, item ->
                if (coursePage?.course()?.premiumStatus is Course.PremiumStatus.InAppPurchase) {
                    onEnrollClicked()
                } else {
                    onLessonClicked(item, lm, view)
                }
            }
        }

        private fun setupMembersSections() {
            val ctx = binding.root.context
            binding.membersEnrolled.setOnSeeAllClicked {
                showMembers.invoke(CourseType.ENROLLED)
            }
            binding.membersEnrolled.setOnMemberClicked {
                openProfile(it.id)
            }
            binding.membersEnrolled.setTitle(ctx.getString(ResourcesR.string.course_members_enrolled))
            binding.membersCompleted.setOnSeeAllClicked {
                showMembers.invoke(CourseType.COMPLETED)
            }
            binding.membersCompleted.setOnMemberClicked {
                openProfile(it.id)
            }
            binding.membersCompleted.setTitle(ctx.getString(ResourcesR.string.course_members_completed))
        }

        /**
         * Not enrolled shows the enrollment message. For a locked lesson, the loaded items are
         * scanned with peek for the first element marked next, and the message names that lesson.
         * For example, tapping locked lesson 5 while lesson 3 is next names lesson 3, and if none
         * is found nothing happens. Otherwise the lesson opens with the view's position in the
         * concatenated list.
         */
        private fun onLessonClicked(item: Lesson, lm: LinearLayoutManager, view: View) {
            when {
                item.userEnrollment == Course.EnrollmentState.NOT_ENROLLED -> {
                    onNotEnrolledClicked(item)
                }
                item.locked -> {
                    for (index in 0 until lessonsAdapter.itemCount) {
                        val element = lessonsAdapter.peek(index)
                        if (element != null && element.isNext()) {
                            onLockedClicked(element.lesson())
                            return
                        }
                    }
                }
                else -> {
                    openLesson(lm.getPosition(view), item)
                }
            }
        }

        private fun setupClickListeners() {
            binding.enrollCourse.setOnClickListener {
                onEnrollClicked()
            }
            binding.premiumBadge.setOnClickListener {
                onEnrollClicked()
            }
        }

        private fun showCourse(coursePage: CoursePage) {
            binding.nestedAppBar.isVisible = true
            binding.tabsContainer.isVisible = true
            binding.messageBlock.messageSection.isVisible = false

            binding.premiumBadge.isVisible = coursePage.isPremium()
            binding.enrollCourse.text = coursePage.description(binding.root.context)
            applyCourseImage(coursePage)

            showCourseName(coursePage)

            showTabs(coursePage)

            scrollToCurrentLesson(coursePage)
        }

        /**
         * A position of -1 means no target. Scrolling happens only within the current item count
         * of the concatenated adapter. For example, target 12 with 10 items is only logged.
         */
        private fun scrollToCurrentLesson(coursePage: CoursePage) {
            val currentPosition = coursePage.scrollPosition()
            if (currentPosition == -1) return

            val itemCount = binding.lessons.adapter?.itemCount ?: 0
            if (currentPosition < itemCount) {
                binding.lessons.scrollToPosition(currentPosition)
                Timber.d("scrolled to=$currentPosition itemCount=$itemCount")
            } else {
                Timber.d("can not scroll to=$currentPosition itemCount=$itemCount")
            }
        }

        /**
         * Optional tabs go into a map keyed by tab id, and member sections are bound when member
         * data exists. With no optional tabs, the tab bar is hidden and the lessons pane is shown
         * directly, using a lessons tab that is never added.
         */
        private fun showTabs(coursePage: CoursePage) {
            val tabs = mutableMapOf<Int, Tab>()
            if (coursePage.hasDescriptionTab()) {
                tabs[R.id.tab_description] = createDescriptionTab()
            }
            if (coursePage.hasMembersTab()) {
                tabs[R.id.tab_members] = createMembersTab()
                val members = coursePage.members()
                if (members != null) {
                    binding.membersCompleted.bindMembers(members.completed.members, members.completed.page.totalCount)
                    binding.membersEnrolled.bindMembers(members.enrolled.members, members.enrolled.page.totalCount)
                }
            }
            if (tabs.isEmpty()) {
                binding.membersTab.isGone = true
                onTabChanged(createLessonsTab())
            } else {
                setupTabs(tabs)
                binding.membersTab.isVisible = true
            }
            binding.tabsContainer.isVisible = true
        }

        private fun showCourseName(coursePage: CoursePage) {
            val course = coursePage.course()

            binding.courseName.isVisible = true
            binding.courseName.text = course.title

            // The enroll button is shown only for enrollable courses; its text comes from
            // CoursePage.description.
            binding.enrollCourse.isVisible = course.isEnrollable()
        }

        /**
         * The placeholder is tinted with the theme color for this context. The completed overlay
         * follows the course's completion state.
         */
        private fun applyCourseImage(coursePage: CoursePage) {
            val placeholder = Placeholder.tinted(
                ResourcesR.drawable.course_placeholder,
                ThemeColor.POST_TINT.colorInt(binding.root.context)
            )
            imageLoader.load(binding.courseImage).execute { spec ->
                spec.url(coursePage.course().imageUrl())
                spec.placeholder(placeholder)
            }
            binding.courseCompletedOverlay.isVisible = coursePage.course().isCompleted()
        }

        /**
         * The order is fixed: description, lessons, members, with lessons always present. The
         * listener is removed while tabs are rebuilt, so selection changes during the rebuild are
         * not reported to onBodyTabSelected; it is added back afterwards.
         */
        private fun setupTabs(tabs: Map<Int, Tab>) {
            val orderedTabs = listOfNotNull(
                tabs[R.id.tab_description],
                createLessonsTab(),
                tabs[R.id.tab_members]
            )
            with(binding.membersTab) {
                removeOnTabSelectedListener(tabListener)
                removeAllTabs()
                orderedTabs.forEach { addTab(it) }
                addOnTabSelectedListener(tabListener)
            }
        }

        /**
         * The ids set here are the ones onTabChanged matches on, and the view model receives them
         * on selection.
         */
        private fun createDescriptionTab(): Tab {
            return binding.membersTab.newTab().apply {
                id = R.id.tab_description
                text = binding.root.context.getString(ResourcesR.string.course_tab_description)
            }
        }

        private fun createMembersTab(): Tab {
            return binding.membersTab.newTab().apply {
                id = R.id.tab_members
                text = binding.root.context.getString(ResourcesR.string.course_tab_members)
            }
        }

        private fun createLessonsTab(): Tab {
            return binding.membersTab.newTab().apply {
                id = R.id.tab_lessons
                text = binding.root.context.getString(ResourcesR.string.course_tab_lessons)
            }
        }

        @Suppress("MagicNumber")
        private fun showMessage(text: CharSequence) {
            binding.nestedAppBar.isVisible = false
            binding.tabsContainer.isVisible = false
            binding.messageBlock.messageSection.isVisible = true
            binding.messageBlock.messageText.text = text
        }

        /**
         * The title lambda reads coursePage each time, so the collapsing toolbar always uses the
         * latest page's title, or null before one loads.
         */
        private fun setupAppBar() {
            val nestedAppBar = binding.nestedAppBar
            nestedAppBar.addOnOffsetChangedListener(
                ToggleToolbarLogoTitle(binding.toolbar) { coursePage?.course()?.title }
            )

            binding.appBar.isVisible = true

            setupMenuItems()
        }

        /**
         * Each branch sets all content panes itself. A null or unknown tab id changes nothing. The
         * description branch rebinds text and sets a new follow-up click listener, capturing the
         * button current at that moment. The members branch hides both sections when members are
         * null.
         */
        private fun onTabChanged(tab: Tab?) {
            val tabId = tab?.id
            when (tabId) {
                R.id.tab_description -> {
                    binding.lessons.isGone = true
                    binding.membersEnrolled.isGone = true
                    binding.membersCompleted.isGone = true
                    binding.courseDescription.isVisible = true
                    val course = this.coursePage?.course()
                    binding.courseDescriptionText.text = course?.description
                    val followUpButton = course?.followUpButton
                    binding.nextCourseInfo.isVisible = followUpButton != null
                    binding.nextCourseInfo.text = followUpButton?.title
                    binding.nextCourseInfo.setOnClickListener {
                        followUpButton?.key?.also(openFollowUpDestination)
                    }
                }
                R.id.tab_members -> {
                    val members = coursePage?.members()
                    binding.lessons.isGone = true
                    binding.membersEnrolled.isVisible = members?.enrolledVisible == true
                    binding.membersCompleted.isVisible = members?.completedVisible == true
                    binding.courseDescription.isGone = true
                    binding.nextCourseInfo.isGone = true
                }
                R.id.tab_lessons -> {
                    binding.lessons.isVisible = true
                    binding.membersEnrolled.isGone = true
                    binding.membersCompleted.isGone = true
                    binding.courseDescription.isGone = true
                    binding.nextCourseInfo.isGone = true
                }
            }
        }

        /**
         * Selecting a tab reports its id and switches panes; reselecting only switches panes;
         * unselecting does nothing.
         */
        inner class TabListener : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.id?.also(onBodyTabSelected)
                onTabChanged(tab)
            }

            override fun onTabReselected(tab: Tab?) {
                onTabChanged(tab)
            }

            override fun onTabUnselected(tab: Tab?) {}
        }

    }

    /**
     * The concrete fragment to instantiate; all behaviour comes from the abstract outer class.
     */
    @AndroidEntryPoint(CourseDetailsPageFragment::class)
    class CourseDetailsEntryPoint : Hilt_CourseDetailsPageFragment_CourseDetailsEntryPoint()
}
