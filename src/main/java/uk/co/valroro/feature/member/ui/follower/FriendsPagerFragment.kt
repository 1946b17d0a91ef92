/*
 * Shows a toolbar with the target user's name and a two-page tab pager of FriendsListFragment
 * lists, followers and following, backed by FriendsPagerActivityVM. createArguments builds the
 * fragment arguments, and because the ViewModel comes from viewModels(), its SavedStateHandle is
 * seeded from those arguments, which is how USER_ID and USERNAME reach it. onCreate must run
 * setupFriendInfo before onViewCreated reads the username and onResume starts the loads. onPause
 * and onResume pair the clearing and re-creation of the ViewModel's subscriptions.
 */
package uk.co.valroro.feature.member.ui.follower

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.member.databinding.ActivityFriendsAndFollowingsBinding
import uk.co.valroro.feature.theme.ColorFamily

abstract class FriendsPagerFragment : Fragment(R.layout.activity_friends_and_followings) {

    private val binding by viewBinding(ActivityFriendsAndFollowingsBinding::bind)
    private val viewModel: FriendsPagerActivityVM by viewModels()
    private var pagerAdapter: PagerAdapter? = null
    private var tabTitles: Array<CharSequence>? = null
    /**
     * This is the initial tab when the arguments carry none, and its ordinal is used directly as
     * the pager position.
     */
    private var tab: FriendsListType = FriendsListType.FOLLOWING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pagerAdapter = PagerAdapter(childFragmentManager)
        viewModel.setupFriendInfo()
        arguments?.let { args ->
            // The typed getSerializable overload is only available from API 33
            val type = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(TAB_ARG, FriendsListType::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(TAB_ARG) as? FriendsListType
            }
            type?.let { tab = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.activity_friends_and_followings,
            container,
            false
        )

    override fun onPause() {
        super.onPause()
        viewModel.clearSubscriptions()
    }

    override fun onResume() {
        super.onResume()

        // The list streams are subscribed before refresh starts the loads, and both calls run
        // again on every resume because onPause cleared the previous subscriptions.
        viewModel.loadFriendLists()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tabTitles must be set before the adapter is attached, since getCount reports 0 pages
        // while it is null.
        tabTitles = resources.getTextArray(uk.co.valroro.lib.resources.R.array.friends_tabs)
        val colors = ColorFamily.Post.obtain(view.context)
        binding.tabLayout.apply {
            setSelectedTabIndicatorColor(colors.accentColor)
            setTabTextColors(colors.textColor, colors.accentColor)
            setBackgroundColor(colors.backgroundColor)
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.currentItem = tab.ordinal
        // Throws if neither the arguments nor an already loaded account supplied a username.
        binding.toolbar.title = viewModel.usernameOrThrow()
    }

    inner class PagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return if (tabTitles != null) tabTitles!!.size else 0
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles?.get(position) ?: ""
        }

        override fun getItem(position: Int): Fragment {
            // Only positions 0 and 1 have pages, so a friends_tabs array with more than two
            // entries makes getCount exceed what this can build, and this throws.
            return when (position) {
                0 -> FriendsListFragment.newInstance(FriendsListType.FOLLOWERS)
                1 -> FriendsListFragment.newInstance(FriendsListType.FOLLOWING)
                else -> throw UnsupportedOperationException("There is no tab for position=$position")
            }
        }
    }

    // Concrete, Hilt-injected variant of the pager
    @AndroidEntryPoint(FriendsPagerFragment::class)
    class EntryPoint : Hilt_FriendsPagerFragment_EntryPoint()

    companion object {
        private const val TAB_ARG = "TAB"

        fun createArguments(
            userId: Long? = null,
            username: String? = null,
            tab: FriendsListType = FriendsListType.FOLLOWING
        ) =
            Bundle().apply {
                // When a value is left out, the ViewModel falls back to the signed-in account's id
                // and name; the tab is always stored.
                if (userId != null) {
                    putLong(FriendsPagerActivityVM.USER_ID_KEY, userId)
                }
                if (username != null) {
                    putString(FriendsPagerActivityVM.Companion.USERNAME_KEY, username)
                }
                putSerializable(TAB_ARG, tab)
            }
    }
}
