/*
 * Builds a home screen as one RecyclerView whose ConcatAdapter is rebuilt from each navigation
 * result the HomeViewModel emits: optional header-plus-carousel pairs for events, recent posts and
 * groups, followed by a folder, group or all-posts feed. Each paging adapter placed in the current
 * layout is also kept in pagingAdapters. Swipe-to-refresh, the bottom-navigation event and the
 * post-creation callback use that list to refresh everything at once. Carousel headers and the
 * events carousel are shown or hidden from paging load-state listeners. Work posted to the view
 * queue checks that the view still exists before it touches the binding.
 */
package uk.co.valroro.feature.post.ui.home

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent
import uk.co.valroro.feature.account.ui.email.checkEmailConfirmed
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.folder.ui.main.FolderFeedPresenter
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.ui.GroupKey
import uk.co.valroro.feature.group.ui.SelectGroupNavigation
import uk.co.valroro.feature.group.ui.createNavigation
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.FragmentHomeBinding
import uk.co.valroro.feature.post.ui.adapter.PagingAdapterExt.attach
import uk.co.valroro.feature.post.ui.addpost.PostOnWallNavigation
import uk.co.valroro.feature.post.ui.common.CombinedLoadStatesExt.isIdle
import uk.co.valroro.feature.post.ui.create.PostOnWallArgs
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedPresenter
import uk.co.valroro.feature.post.ui.home.adapter.CarouselAdapter
import uk.co.valroro.feature.post.ui.home.adapter.HeaderAdapter
import uk.co.valroro.feature.post.ui.home.adapter.HomeEventAdapter
import uk.co.valroro.feature.post.ui.home.adapter.HomeGroupAdapter
import uk.co.valroro.feature.post.ui.home.adapter.HomePost
import uk.co.valroro.feature.post.ui.home.adapter.HomePostAdapter
import uk.co.valroro.feature.post.ui.home.adapter.ShimmerAdapter
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedPresenter
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.design.shimmer.ShimmerShape
import uk.co.valroro.lib.design.shimmer.ShimmerView
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.navigationui.BottomNavigationEvents
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.ui.Snackbars
import java.util.concurrent.TimeUnit

/**
 * Abstract, so it is used through the nested HomeEntryPoint subclass, which is the class Hilt
 * injects.
 */
abstract class HomeFragment : Fragment(R.layout.k) {

    @Inject
    lateinit var errorMapper: ErrorMapper

    @Inject
    lateinit var postOnWallNavigation: PostOnWallNavigation

    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var wallFeedPresenterFactory: WallFeedPresenter.Factory

    @Inject
    lateinit var groupFeedPresenterFactory: GroupFeedPresenter.Factory

    @Inject
    lateinit var folderFeedPresenterFactory: FolderFeedPresenter.Factory

    /**
     * Created once in onCreate, so the same presenter instance survives view recreation; each new
     * view re-registers with it in onViewCreated and createFolderAdapter.
     */
    private lateinit var folderFeedPresenter: FolderFeedPresenter

    /**
     * The most recently built groups carousel adapter, used by scheduleGroupsRefresh; while no
     * groups carousel has been built it stays null and that refresh does nothing.
     */
    private var groupAdapter: HomeGroupAdapter? = null

    /**
     * Bound to the current view; because a posted Runnable can run after the view is destroyed,
     * the posted helpers check view for null before reading it.
     */
    private val binding by viewBinding(FragmentHomeBinding::bind)

    private val viewModel by viewModels<HomeViewModel>()

    /**
     * Resolved on first use, which needs an attached context, and then cached for the fragment's
     * life rather than per view.
     */
    private val postColors by lazy {
        ColorFamily.Post.obtain(requireContext())
    }

    private val wallColors by lazy {
        ColorFamily.Wall.obtain(requireContext())
    }

    /**
     * Every paging adapter in the current layout, both the carousels' and the main feed's; cleared
     * on each successful navigation and refilled while prepareAdapters runs, so refreshAllAdapters
     * reaches only the adapters now on screen.
     */
    private val pagingAdapters = mutableListOf<PagingDataAdapter<*, *>>()
    // The folder presenter outlives the view and reports its paging adapter only when its folder changes.
    private var folderPagingAdapter: PagingDataAdapter<*, *>? = null

    /**
     * Created as a property initializer when the fragment is constructed, and reused by every FAB
     * click.
     */
    private val selectGroupNavigation: SelectGroupNavigation = createNavigation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made here rather than per view so that one presenter instance serves every view this
        // fragment creates.
        folderFeedPresenter = folderFeedPresenterFactory.create()
    }

    /**
     * Each new view wires its listeners and observers against viewLifecycleOwner, so they go away
     * with the view and are added again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        folderFeedPresenter.observeViewModel()
        setupToolbarMenu()
        setupRefresh()
        setupFab()
        observeBottomNavigation()
        observeNavigation()
        observeSingleUseEvents()
    }

    /**
     * Builds a fresh WallFeedPresenter bound to the main recycler; its adapter goes into the list,
     * while its inner paging adapter is registered for refreshAllAdapters.
     */
    private fun createWallAdapter(): RecyclerView.Adapter<*> {
        return wallFeedPresenterFactory
            .create(binding.wallListViewRecycler)
            .let { presenter ->
                val adapter = presenter.adapter
                val pagingAdapter = presenter.pagingAdapter
                pagingAdapter.attach(binding.swipeRefresh)
                pagingAdapters += pagingAdapter
                adapter
            }
    }

    /**
     * Order is fixed: events, recent posts, then groups, each a header followed by its carousel
     * and each gated by its home-screen flag, then one feed chosen by navigationItem. With only
     * recent posts enabled and a Group item named Climbing, this gives four adapters: posts
     * header, posts carousel, Climbing header, group feed. With a blank name the header is skipped
     * and there are three.
     */
    private fun prepareAdapters(navigation: HomeViewModel.Navigation): List<RecyclerView.Adapter<*>> =
        mutableListOf<RecyclerView.Adapter<*>>().apply {
            val homeScreen = navigation.homeScreen
            // First adapter - Upcoming Events Header
            if (homeScreen.isHomeUpcomingEventsEnabled) {
                val data = HeaderAdapter.Data(
                    title = getString(uk.co.valroro.lib.resources.R.string.bc),
                    subtitle = getString(uk.co.valroro.lib.resources.R.string.Va),
                    isOpenable = true
                )
                val eventsHeader = HeaderAdapter(data) {
                    navigationHandler.openEvents()
                }
                add(eventsHeader)
                add(prepareEventsCarousel(eventsHeader))
            }
            // Second adapter - Recent Posts Header
            if (homeScreen.isHomeRecentPostsEnabled) {
                val data = HeaderAdapter.Data(
                    title = getString(uk.co.valroro.lib.resources.R.string.P9),
                    subtitle = getString(uk.co.valroro.lib.resources.R.string.xc),
                    isOpenable = true
                )
                val recentPosts = HeaderAdapter(data) {
                    navigationHandler.openOneFeed()
                }
                add(recentPosts)
                add(preparePostsCarousel(recentPosts))
            }
            // Third adapter - My Groups Header
            if (homeScreen.isHomeMyGroupsEnabled) {
                val data = HeaderAdapter.Data(
                    title = getString(uk.co.valroro.lib.resources.R.string.M6),
                    subtitle = getString(uk.co.valroro.lib.resources.R.string.q3),
                    isOpenable = true
                )
                val myGroups = HeaderAdapter(data) {
                    navigationHandler.openGroupSearch()
                }
                add(myGroups)
                add(createMyGroupsCarousel(myGroups))
            }
            // Other adapters
            when (val item = navigation.navigationItem) {
                is HomeViewModel.Navigation.Item.Folder -> {
                    val title = item.folder.title
                    if (!title.isNullOrBlank()) {
                        // Feed headers have no load-state hook, so they are made visible at once.
                        val header = HeaderAdapter(HeaderAdapter.Data(title))
                        header.setVisible(true)
                        add(header)
                    }
                    add(createFolderAdapter())
                }
                is HomeViewModel.Navigation.Item.Group -> {
                    val name = item.group.name
                    if (!name.isNullOrBlank()) {
                        val header = HeaderAdapter(HeaderAdapter.Data(name))
                        header.setVisible(true)
                        add(header)
                    }
                    add(createGroupFeedAdapter())
                }
                // OneFeed shows the wall feed with no header.
                HomeViewModel.Navigation.Item.OneFeed -> add(createWallAdapter())
            }
        }

    /**
     * The event paging adapter gets one-shot and persistent load-state listeners and is registered
     * for refresh. It is then wrapped in a CarouselAdapter whose shimmer placeholders match the
     * measured event item size, and event lists from the view model are submitted to it.
     */
    private fun prepareEventsCarousel(
        adapter: HeaderAdapter
    ): CarouselAdapter<Event> {
        val context = requireView().context
        val postColors = postColors
        return HomeEventAdapter(context, postColors, ::openEvent).let { adapter1 ->
            adapter1.attach(binding.swipeRefresh)
            adapter1.enableHeader(adapter)
            adapter1.bindHeaderState(adapter)
            adapter1.scrollTo0()
            // Like scrollTo0, this listener scrolls the main list to its top on the first
            // load-state change and then unregisters itself.
            adapter1.addLoadStateListener(
                object : (CombinedLoadStates) -> Unit {
                    override fun invoke(states: CombinedLoadStates) {
                        binding.wallListViewRecycler.scrollToPosition(0)
                        adapter1.removeLoadStateListener(this)
                    }
                }
            )
            pagingAdapters += adapter1
            val (width, height) = HomeEventAdapter.measureItem(context)
            val shimmerFactory = createShimmerFactory(width, height)
            // Only the events carousel gets bindCarouselRefresh, which clears it when a load
            // leaves it with no items.
            carouselAdapter(id = R.id.W0, adapter1, shimmerFactory).also { carousel ->
                adapter1.bindCarouselRefresh(carousel)
            }
        }.also { carousel ->
            viewModel.events.observe(viewLifecycleOwner, carousel::submit)
        }
    }

    private fun openEvent(event: Event) {
        navigationHandler.openEvent(event.id)
    }

    /**
     * The callback swaps the previous folder paging adapter out of pagingAdapters for the new one
     * and attaches the new one to the swipe-refresh layout.
     */
    private fun createFolderAdapter(): RecyclerView.Adapter<*> {
        folderFeedPresenter.onPagingAdapterCreated { pagingAdapter ->
            pagingAdapter.attach(binding.swipeRefresh)
            folderPagingAdapter?.let { pagingAdapters.remove(it) }
            folderPagingAdapter = pagingAdapter
            pagingAdapters += pagingAdapter
        }
        // Re-adds the adapter remembered from an earlier build, since observeNavigation has just
        // cleared the list and the callback above fires only when the folder changes.
        folderPagingAdapter?.let { pagingAdapters += it }
        return folderFeedPresenter.buildAdapter(false)
    }

    /**
     * Like createWallAdapter, except that the list receives buildAdapter(false) while the
     * presenter's paging adapter is registered for refresh.
     */
    private fun createGroupFeedAdapter(): RecyclerView.Adapter<*> =
        groupFeedPresenterFactory
            .create(binding.wallListViewRecycler)
            .let { presenter ->
                val adapter = presenter.buildAdapter(false)
                val pagingAdapter = presenter.pagingAdapter
                pagingAdapter.attach(binding.swipeRefresh)
                pagingAdapters += pagingAdapter
                adapter
            }

    /**
     * Wired like the posts carousel, and also stored in groupAdapter so scheduleGroupsRefresh can
     * reach it; group lists from the view model are submitted to it.
     */
    private fun createMyGroupsCarousel(
        adapter: HeaderAdapter
    ): CarouselAdapter<Group> {
        val postColors = postColors
        return HomeGroupAdapter(postColors, ::openGroup)
            .also { adapter1 ->
                adapter1.attach(binding.swipeRefresh)
                adapter1.enableHeader(adapter)
                adapter1.bindHeaderState(adapter)
                adapter1.scrollTo0()
                pagingAdapters += adapter1
                groupAdapter = adapter1
            }
            .let { adapter1 ->
                val context = requireView().context
                val (width, height) = HomeGroupAdapter.measureItem(context)
                val shimmerFactory = createShimmerFactory(width, height)
                carouselAdapter(id = R.id.Y0, adapter1, shimmerFactory)
            }
            .also { carousel ->
                viewModel.groups.observe(viewLifecycleOwner, carousel::submit)
            }
    }

    /**
     * Subscribed groups open directly; any other group goes through the handler's join path.
     */
    private fun openGroup(group: Group) {
        if (group.isSubscribed) {
            navigationHandler.openGroup(group.id)
        } else {
            navigationHandler.joinGroup(group.id)
        }
    }

    /**
     * Post taps go straight to navigationHandler.openPost, and post lists from the view model are
     * submitted to the carousel for the view's lifetime.
     */
    private fun preparePostsCarousel(
        adapter: HeaderAdapter
    ): CarouselAdapter<HomePost> {
        val postColors = postColors
        return HomePostAdapter(postColors, navigationHandler::openPost).let { pagingAdapter ->
            pagingAdapter.attach(binding.swipeRefresh)
            pagingAdapter.enableHeader(adapter)
            pagingAdapter.bindHeaderState(adapter)
            pagingAdapter.scrollTo0()
            pagingAdapters += pagingAdapter
            val context = requireView().context
            val (width, height) = HomePostAdapter.measureItemSize(context)
            val shimmerFactory = createShimmerFactory(width, height)
            carouselAdapter(id = R.id.Z0, pagingAdapter, shimmerFactory)
        }.also { carousel ->
            viewModel.posts.observe(viewLifecycleOwner, carousel::submit)
        }
    }

    /**
     * Deferred to the view's message queue; if there is no view at call time, view?.post does
     * nothing, and if the view is gone when the Runnable runs, it returns early.
     */
    private fun scheduleGroupsRefresh() {
        view?.post {
            view ?: return@post
            groupAdapter?.refresh()
        }
    }

    /**
     * One-shot: on the first load-state change after registration it scrolls the main list to
     * position 0 and removes itself, so later loads leave the scroll position alone.
     */
    private fun PagingDataAdapter<*, *>.scrollTo0() {
        addLoadStateListener(
            object : (CombinedLoadStates) -> Unit {
                override fun invoke(states: CombinedLoadStates) {
                    binding.wallListViewRecycler.scrollToPosition(0)
                    removeLoadStateListener(this)
                }
            }
        )
    }

    /**
     * Adds the search action in code, always shown in the toolbar; returning true marks the click
     * as handled.
     */
    private fun setupToolbarMenu() {
        val item = binding
            .toolbar
            .menu
            .add(Menu.NONE, R.id.B3, Menu.NONE, uk.co.valroro.lib.resources.R.string.Aa)
        item.setIcon(uk.co.valroro.lib.resources.R.drawable.e1)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener {
            navigationHandler.openSearch()
            true
        }
    }

    /**
     * Wraps a paging adapter in a CarouselAdapter tied to the view lifecycle. The builder stacks,
     * in order, refresh error, three shimmer placeholders for refresh loading, the items, one
     * shimmer for append loading, then append error. Both error slots share one error layout.
     */
    private fun <T : Any> carouselAdapter(
        @IdRes id: Int,
        adapter: PagingDataAdapter<T, *>,
        shimmerFactory: (Context) -> View
    ): CarouselAdapter<T> =
        CarouselAdapter(id, viewLifecycleOwner.lifecycle, adapter) {
            adapter.buildOnTop {
                val errorLayout = LayoutFactories().error(
                    pagingAdapter,
                    -2,
                    wallColors,
                    errorMapper::toFriendlyFormat
                )
                ConcatAdapter(
                    refreshError(errorLayout),
                    refreshLoading(ShimmerAdapter(3, shimmerFactory)),
                    pagingAdapter,
                    appendLoading(ShimmerAdapter(1, shimmerFactory)),
                    appendError(errorLayout)
                )
            }
        }

    /**
     * A confirmed email is required: if checkEmailConfirmed returns false the click ends there;
     * otherwise a group is picked and its key opens post creation.
     */
    private fun setupFab() {
        binding.floatingButton.setOnClickListener {
            // check confirm Email
            if (!requireContext().checkEmailConfirmed(parentFragmentManager)) {
                return@setOnClickListener
            }

            selectGroupNavigation.launch {
                openCreatePost(it)
            }
        }
    }

    /**
     * One-shot: shows the header on the first load-state change, then unregisters; bindHeaderState
     * may hide it again afterwards.
     */
    private fun PagingDataAdapter<*, *>.enableHeader(adapter: HeaderAdapter) {
        addLoadStateListener(
            object : (CombinedLoadStates) -> Unit {
                override fun invoke(states: CombinedLoadStates) {
                    adapter.setVisible(true)
                    removeLoadStateListener(this)
                }
            }
        )
    }

    /**
     * A pull refreshes every registered paging adapter, not just the visible feed.
     */
    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            refreshAllAdapters()
        }
    }

    /**
     * Each time isIdle() reports false, this posts a check that empties the carousel if the paging
     * adapter has no items; posting defers the itemCount read until after the current dispatch.
     */
    private fun PagingDataAdapter<*, *>.bindCarouselRefresh(
        adapter: CarouselAdapter<*>
    ) {
        val listener = object : (CombinedLoadStates) -> Unit {
            override fun invoke(state: CombinedLoadStates) {
                if (!state.isIdle()) {
                    requireView().post {
                        hideEmptyCarousel(adapter)
                    }
                }
            }
        }
        addLoadStateListener(listener)
    }

    private fun PagingDataAdapter<*, *>.hideEmptyCarousel(
        adapter: CarouselAdapter<*>
    ) {
        view ?: return
        // Submitting null clears the carousel; for example, an events load that returns nothing
        // leaves itemCount at 0 and the carousel is emptied.
        if (itemCount == 0) {
            adapter.submit(null)
        }
    }

    /**
     * Unlike enableHeader, this listener stays registered, so each non-idle state re-evaluates
     * header visibility after a post.
     */
    private fun PagingDataAdapter<*, *>.bindHeaderState(adapter: HeaderAdapter) {
        val listener = object : (CombinedLoadStates) -> Unit {
            override fun invoke(state: CombinedLoadStates) {
                if (!state.isIdle()) {
                    requireView().post {
                        showHeader(adapter)
                    }
                }
            }
        }
        addLoadStateListener(listener)
    }

    private fun PagingDataAdapter<*, *>.showHeader(adapter: HeaderAdapter) {
        view ?: return
        val itemCount = itemCount
        // With 0 items the header is hidden; with 1 or more it is shown.
        adapter.setVisible(itemCount > 0)
    }

    /**
     * Only GroupInteraction events act, refreshing the groups carousel; every other event is
     * ignored.
     */
    private fun observeSingleUseEvents() {
        viewModel.inAppEvents.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                is InAppEvent.GroupInteraction -> {
                    scheduleGroupsRefresh()
                }
                else -> Unit
            }
        }
    }

    /**
     * On success the whole list is rebuilt: the registry is emptied first so prepareAdapters
     * refills it with only the new adapters, and item animations are turned off before the swap.
     * On failure the current list stays and a friendly error message is shown.
     */
    private fun observeNavigation() {
        val snackbars = Snackbars(requireView())
        viewModel.navigation.observe(viewLifecycleOwner) { result ->
            result.onSuccess { navigation ->
                pagingAdapters.clear()
                binding.wallListViewRecycler.apply {
                    itemAnimator = null
                    adapter = ConcatAdapter(prepareAdapters(navigation))
                }
            }.onFailure { throwable ->
                snackbars.showSnackbar(errorMapper.toFriendlyFormat(throwable))
            }
        }
    }

    /**
     * On each bottom-navigation event the list jumps to the top and toolbar scrolling is disabled;
     * restoreToolbarScroll, run later, re-enables it and refreshes all adapters.
     */
    private fun observeBottomNavigation() {
        BottomNavigationEvents.get(this)
            .events
            .observeEvents(viewLifecycleOwner) {
                binding.wallListViewRecycler.scrollToPosition(0)
                val toolbar = binding.toolbar
                val params = toolbar.layoutParams as AppBarLayout.LayoutParams
                // Toolbar scrolling is switched off here and switched back on in the posted call
                params.scrollFlags = 0
                binding.toolbar.post {
                    restoreToolbarScroll()
                }
                // Assigning layoutParams back applies the zero flags now; the posted restore runs
                // only after this handler has returned.
                toolbar.layoutParams = params
            }
    }

    /**
     * Scroll plus enter-always lets the toolbar leave on scroll down and return on any scroll up;
     * the method returns early if the view is gone, before it touches the binding.
     */
    private fun restoreToolbarScroll() {
        view ?: return
        val toolbar = binding.toolbar
        val params = toolbar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        toolbar.layoutParams = params
        refreshAllAdapters()
    }

    /**
     * The result callback joins the group whose id comes back when that id is non-blank; a null or
     * blank result refreshes every adapter instead.
     */
    private fun openCreatePost(groupKey: GroupKey) {
        postOnWallNavigation.open(this, PostOnWallArgs.fromView(binding.floatingButton, groupKey.value)) { createdId ->
            if (!createdId.isNullOrBlank()) {
                navigationHandler.joinGroup(createdId)
            } else {
                refreshAllAdapters()
            }
        }
    }

    /**
     * Captures the measured size so each placeholder the carousel inflates matches a real item.
     */
    private fun createShimmerFactory(width: Int, height: Int): (Context) -> View =
        { context -> createShimmerView(width, height, context) }

    private fun createShimmerView(
        itemWidth: Int,
        itemHeight: Int,
        context: Context
    ): ShimmerView {
        // Placeholders use wall colors, a two-second (2000 ms) cycle and rounded rectangles; the
        // view-tree lifecycle owner is set to the fragment's view lifecycle before attachLifecycle
        // is called.
        return ShimmerView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(itemWidth, itemHeight)
            setColor1(wallColors.backgroundColor)
            setColor2(wallColors.tintColor)
            setDuration(TimeUnit.SECONDS.toMillis(2))
            setShimmerShape(ShimmerShape.ROUND_RECT)
            setViewTreeLifecycleOwner(viewLifecycleOwner)
            attachLifecycle()
        }
    }

    /**
     * Calls refresh on each registered adapter; with an empty list it does nothing.
     */
    private fun refreshAllAdapters() {
        pagingAdapters.forEach { adapter ->
            adapter.refresh()
        }
    }

    /**
     * Concrete subclass handled by Hilt; the annotation names HomeFragment as its base, and the
     * generated superclass performs the field injection.
     */
    @AndroidEntryPoint(HomeFragment::class)
    class HomeEntryPoint : Hilt_HomeFragment_HomeEntryPoint()
}
