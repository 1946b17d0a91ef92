/*
 * Sets up a bottom navigation bar where each menu item owns a separate NavHostFragment, and keeps
 * icons and badges in step with the lifecycle. On ON_CREATE it styles the bar and builds
 * state-based icons. It creates message and activities badges fed by BadgeViewModel, finds or
 * creates one hidden host per item, shows the initial host and installs listeners. selectFragment
 * swaps which host is attached. On every ON_RESUME the activities total is fetched again.
 */
package uk.co.valroro.feature.home.ui.bottomnav

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.compose.ui.unit.Density
import androidx.core.view.forEach
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.getOrCreateFromResource
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import timber.log.Timber
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.navigationui.BottomNavigationEvents
import uk.co.valroro.lib.view.ContextExt
import uk.co.valroro.lib.resources.R as ResourcesR

class BottomNavigationViewObserver(
    val fragmentManager: FragmentManager,
    val bottomNavigationView: BottomNavigationView,
    val bottomNavigationViewModel: ViewModel,
    val badgeViewModel: BadgeViewModel,
    val colorFamily: ColorFamily.TopBar,
    val bottomNavigationEvents: BottomNavigationEvents
) : LifecycleEventObserver {

    /**
     * Selection is read from a SavedStateHandle, so it survives process recreation; values set on
     * the getLiveData result are written back to the handle.
     */
    class ViewModel constructor(internal val handle: SavedStateHandle) :
        androidx.lifecycle.ViewModel() {

        /**
         * The value stays null until SELECTED_MENU is stored, and callers then fall back to 0.
         */
        internal val selectedMenuData = handle.getLiveData<Int>(SELECTED_MENU)

        internal val selectedMenu: LiveData<Int> = selectedMenuData

        companion object {
            const val SELECTED_MENU = "SELECTED_MENU"
        }
    }

    var navController: NavController? = null

    companion object {
        /**
         * Maps each menu item id to the nested graph used as the start destination of that item's
         * host; items missing here keep the graph's default start.
         */
        private val menuGraphIds = mapOf(
            R.id.contentFeedFragment to R.id.content_feed_nav,
            R.id.groupListFragment to R.id.groups_list_nav,
            R.id.chatListFragment to R.id.message_list_nav,
            R.id.allActivitiesFragment to R.id.all_activities_nav,
            R.id.exploreFragment to R.id.explore_nav
        )
    }

    /**
     * Attaches the chosen host, makes it the primary navigation fragment and detaches every other
     * host, all in one reordered transaction. The transaction is added to the back stack under
     * "bottomNavigation#id", so back reverses the switch. Example: choosing the groups item among
     * five hosts attaches that host and detaches the other four.
     */
    fun selectFragment(
        fragmentsList: LinkedHashMap<Int, NavHostFragment>,
        fragment: NavHostFragment,
        id: Int
    ) {
        val fragmentsListValues = fragmentsList.values.toMutableList()
        // Removing the chosen host keeps the loop below from detaching it right after it is
        // attached.
        fragmentsListValues.remove(fragment)
        fragmentManager.beginTransaction().run {
            attach(fragment)
            setPrimaryNavigationFragment(fragment)
            fragmentsListValues.forEach {
                // Hosts already detached are skipped, so no needless detach is queued.
                if (!it.isDetached) {
                    detach(it)
                }
            }
            addToBackStack("bottomNavigation#$id")
            setReorderingAllowed(true)
            commit()
        }
    }

    fun createBadge(@IdRes itemId: Int) =
        bottomNavigationView.getOrCreateFromResource(
            itemId,
            // badge resource
            2132148225
        ).apply {
            // The colours are the top bar's, inverted: the text uses the background colour and the
            // badge uses the tint colour.
            badgeTextColor = ThemeColor.TOP_BAR_BACKGROUND.colorInt(bottomNavigationView.context)
            backgroundColor = ThemeColor.TOP_BAR_TINT.colorInt(bottomNavigationView.context)
            // The badge starts hidden; only updateBadgeVisibility shows it.
            isVisible = false
        }

    /**
     * A StateListDrawable uses the first state that matches. The checked and selected entries must
     * therefore come before the empty-state entry, which matches every state.
     */
    fun createIconSelector(
        @DrawableRes normalIcon: Int,
        @DrawableRes selectedIcon: Int
    ): StateListDrawable {
        val context = bottomNavigationView.context
        val selected = ContextExt.getTintedDrawable(context, selectedIcon, colorFamily.tintColor)
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), selected)
            addState(intArrayOf(android.R.attr.state_selected), selected)
            addState(intArrayOf(), ContextExt.getTintedDrawable(context, normalIcon, colorFamily.textColor))
        }
    }

    /**
     * A badge is shown only when its item is not the active one and its number is above 0. Items
     * without a badge are skipped because getBadge returns null. Example: with 3 unread messages
     * and the chat list active, the badge is hidden; selecting groups shows it.
     */
    fun updateBadgeVisibility(activeItemId: Int) {
        bottomNavigationView.menu.forEach { item ->
            bottomNavigationView.getBadge(item.itemId)?.apply {
                val inactive = item.itemId != activeItemId
                val hasUnread = number > 0
                isVisible = inactive && hasUnread
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // Converts 24 dp to pixels, so a density of 2.0 gives 48 px.
            bottomNavigationView.itemIconSize =
                (24 * Density(bottomNavigationView.context).density).roundToInt()
            // A null tint list keeps the bar from overriding the colours already baked into the
            // tinted icon drawables.
            bottomNavigationView.itemIconTintList = null
            bottomNavigationView.setBackgroundColor(
                colorFamily.backgroundColor
            )
            val menu = bottomNavigationView.menu
            // The icons assume a fixed order of five items; menu[i] throws if the menu has fewer.
            menu[0].icon =
                createIconSelector(ResourcesR.drawable.ic_home, ResourcesR.drawable.ic_home_active)
            menu[1].icon =
                createIconSelector(ResourcesR.drawable.ic_groups, ResourcesR.drawable.ic_groups_active)
            menu[2].icon =
                createIconSelector(ResourcesR.drawable.ic_history, ResourcesR.drawable.ic_history_active)
            menu[3].icon =
                createIconSelector(ResourcesR.drawable.ic_message, ResourcesR.drawable.ic_message_active)
            menu[4].icon =
                createIconSelector(ResourcesR.drawable.ic_discover, ResourcesR.drawable.ic_discover_active)

            // The message count is shown on the chatListFragment item.
            val messagesBadgeDrawable = createBadge(R.id.chatListFragment)
            // Every count change rechecks visibility against the current selection. The fallback 0
            // matches no resource id, so every badge with a count is shown.
            badgeViewModel.messageCount.observe(source, Observer {
                messagesBadgeDrawable.number = it
                updateBadgeVisibility(bottomNavigationViewModel.selectedMenu.value ?: 0)
            })

            val activitiesBadgeDrawable = createBadge(R.id.allActivitiesFragment)
            badgeViewModel.activitiesCount.observe(source, Observer {
                activitiesBadgeDrawable.number = it
                updateBadgeVisibility(bottomNavigationViewModel.selectedMenu.value ?: 0)
            })

            // LinkedHashMap keeps menu order, mapping each item id to its host.
            val fragmentsList = LinkedHashMap<Int, NavHostFragment>()
            bottomNavigationView.menu.forEach { menuItem ->
                val fragmentTag = "bottomNavigation#${menuItem.itemId}"
                // An existing host is reused when the FragmentManager already holds one under the
                // item's tag, for example after recreation; otherwise a new one is built.
                val targetFragment = (
                    fragmentManager.findFragmentByTag(fragmentTag) as? NavHostFragment
                        // navigation graph resource
                        ?: NavHostFragment.create(2131755008).apply {
                            this@BottomNavigationViewObserver.fragmentManager.beginTransaction().run {
                                add(
                                    R.id.bottomNavHostFragment, this@apply, "bottomNavigation#${menuItem.itemId}"
                                )
                                // The host is added and detached in a synchronous commitNow. It
                                // exists but stays hidden, and its navController can be used right
                                // below.
                                detach(this@apply)
                                commitNow()
                            }
                            val navController = this.navController
                            navController.navInflater
                                .inflate(2131755008)
                                .apply {
                                    // Each item's own nested graph becomes its start destination.
                                    menuGraphIds[menuItem.itemId]?.let {
                                        setStartDestination(it)
                                    }
                                }
                                .let { graph ->
                                    when (graph.startDestinationId) {
                                        R.id.explore_nav -> {
                                            graph.setStartDestination(R.id.explore_nav)
                                            navController.setGraph(graph, null)
                                        }
                                        R.id.content_feed_nav -> {
                                            graph.setStartDestination(R.id.content_feed_nav)
                                            navController.setGraph(graph, Bundle.EMPTY)
                                        }
                                        R.id.message_list_nav -> {
                                            navController.setGraph(graph, null)
                                        }
                                        else ->
                                            navController.setGraph(graph, null)
                                    }
                                }
                        }
                    )

                fragmentsList[menuItem.itemId] = targetFragment
            }
            // The initial host is attached only when no selection has been saved; otherwise the
            // existing fragment state is left as is.
            if (!bottomNavigationViewModel.handle.contains(ViewModel.SELECTED_MENU)) {
                fragmentsList[bottomNavigationView.selectedItemId]?.let {
                    selectFragment(fragmentsList, it, bottomNavigationView.selectedItemId)
                }
            }
            // Selection and reselection each get their own listener instance, and both share the
            // same fragmentsList.
            bottomNavigationView.setOnItemSelectedListener(
                BottomNavigationListener(
                    this,
                    fragmentsList
                )
            )

            bottomNavigationView.setOnItemReselectedListener(
                BottomNavigationListener(
                    this,
                    fragmentsList
                )
            )

            // A selection change makes the active item's badge hide and the others recheck.
            bottomNavigationViewModel.selectedMenu.observe(source, Observer {
                updateBadgeVisibility(it ?: 0)
            })

            // The flag's value is not used here; any change just triggers a badge recheck.
            badgeViewModel.friendsMessagingEnabled.observe(source, Observer {
                updateBadgeVisibility(bottomNavigationViewModel.selectedMenu.value ?: 0)
            })
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // This runs on every resume. The subscription is added to BadgeViewModel's container,
            // so it is disposed only when that view model is cleared, not on pause.
            badgeViewModel.disposables += badgeViewModel.getActivitiesTotalCount.fetchTotalCount()
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    Timber.d(it)
                }, onSuccess = BadgeUpdateCallback(badgeViewModel)::onActivitiesTotalCount)
        }
    }
}
