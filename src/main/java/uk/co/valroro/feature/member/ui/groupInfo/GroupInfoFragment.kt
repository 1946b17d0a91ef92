/*
 * Renders the group info screen from GroupInfoViewModel's State. The toolbar shows the title
 * passed in the arguments until the group arrives, then the group's name and membership type. Each
 * state emission is flattened into divider and member rows for a single ListAdapter, which picks a
 * layout per row type. Scrolling near the end asks the view model for more members, pulling down
 * refreshes, and a tapped member opens the author profile through the injected navigation handler.
 */
package uk.co.valroro.feature.member.ui.groupInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.member.databinding.FragmentInfoMembersBinding
import uk.co.valroro.feature.member.databinding.GroupInfoMemberItemExtendedBinding
import uk.co.valroro.feature.member.databinding.GroupItemMemberDividerBinding

/**
 * The info page of a group: its name and membership type in the toolbar, then its admins and its
 * members, each list under a divider. A row opens the member's profile.
 */
abstract class GroupInfoFragment : Fragment(R.layout.fragment_info_members) {

    /**
     * Injected by Hilt when the EntryPoint subclass attaches.
     */
    @Inject lateinit var navigationHandler: INavigationHandler

    /**
     * Hilt creates it with a SavedStateHandle seeded from this fragment's arguments, which is
     * where it reads KEY_GROUP.
     */
    private val viewModel: GroupInfoViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentInfoMembersBinding.bind(view)
        binding.toolbar.title = requireArguments().getString(TITLE_KEY)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        val adapter = GroupInfoAdapter { navigationHandler.openAuthorProfile(it.id) }
        val layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls. For example, with 40 rows and a
                // threshold of 5, any visible row from index 35 on asks for more. The view model
                // ignores the call while a load runs or when no page is left.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - LOAD_MORE_THRESHOLD) viewModel.loadMore()
            }
        })
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }

        viewModel.state().observe(viewLifecycleOwner) { state ->
            state.group?.let { renderGroup(binding, it) }
            // The row list is rebuilt from the whole state on every emission, and DiffUtil works
            // out which rows changed.
            adapter.submitList(items(state))
            // The refresh spinner follows the view model's loading flag, so it also spins during a
            // first load or a page load.
            binding.refreshLayout.isRefreshing = state.loading
            if (state.error) Toast.makeText(view.context, R.string.members_error, Toast.LENGTH_SHORT).show()
        }
        // Loads on first creation, or after a restore when the kept view model has no group yet,
        // such as after a failed load. Otherwise the kept state is shown as it is.
        if (savedInstanceState == null || viewModel.state().value?.group == null) viewModel.load()
    }

    private fun renderGroup(binding: FragmentInfoMembersBinding, group: Group) {
        binding.toolbar.title = group.name
        // Without a membership type the subtitle is cleared.
        binding.toolbar.subtitle = group.membershipType?.let { getString(MembershipTypeExt.titleRes(it)) }
    }

    private fun items(state: GroupInfoViewModel.State): List<Item> {
        val items = mutableListOf<Item>()
        // A section and its divider are left out when that list is empty.
        if (state.admins.isNotEmpty()) {
            items += Item.Divider(getString(R.string.group_info_admins))
            state.admins.mapTo(items) { Item.Member(it) }
        }
        if (state.members.isNotEmpty()) {
            // The header count prefers the group's member count and falls back to the rows loaded
            // so far. With a count of 0 or none and 20 members loaded, it shows 20.
            val total = state.group?.memberCount?.takeIf { it > 0 } ?: state.members.size
            items += Item.Divider(getString(R.string.group_info_members, total))
            state.members.mapTo(items) { Item.Member(it) }
        }
        return items
    }

    sealed class Item {
        data class Divider(val text: String) : Item()
        data class Member(val friend: Friend) : Item()
    }

    private class GroupInfoAdapter(
        private val onClick: (Friend) -> Unit
    ) : ListAdapter<Item, RecyclerView.ViewHolder>(Diff) {

        class DividerHolder(val binding: GroupItemMemberDividerBinding) : RecyclerView.ViewHolder(binding.root)
        class MemberHolder(val binding: GroupInfoMemberItemExtendedBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * The row type comes from the item class, which lets onBindViewHolder cast the holder to
         * match.
         */
        override fun getItemViewType(position: Int) = if (getItem(position) is Item.Divider) TYPE_DIVIDER else TYPE_MEMBER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_DIVIDER) DividerHolder(GroupItemMemberDividerBinding.inflate(inflater, parent, false))
            else MemberHolder(GroupInfoMemberItemExtendedBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = getItem(position)) {
                is Item.Divider -> (holder as DividerHolder).binding.dividerText.text = item.text
                is Item.Member -> with((holder as MemberHolder).binding) {
                    val friend = item.friend
                    nameText.text = friend.displayName
                    // The layout has a subtitle, action buttons and progress views that this
                    // screen does not use, so they are hidden on every bind.
                    subtitleText.visibility = View.GONE
                    badgeImage.visibility = if (friend.verified) View.VISIBLE else View.GONE
                    actionContainer.visibility = View.GONE
                    loadingBar.visibility = View.GONE
                    spinner.visibility = View.GONE
                    Glide.with(avatarImage)
                        .load(friend.image?.versionFor(AVATAR_SIZE, AVATAR_SIZE)?.url)
                        .apply(RequestOptions.circleCropTransform())
                        .into(avatarImage)
                    root.setOnClickListener { onClick(friend) }
                }
            }
        }

        private object Diff : DiffUtil.ItemCallback<Item>() {
            /**
             * Members are the same row when their friend ids match. Dividers match only when
             * equal, so a divider whose count text changes is replaced by a new row rather than
             * updated.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = when {
                oldItem is Item.Member && newItem is Item.Member -> oldItem.friend.id == newItem.friend.id
                else -> oldItem == newItem
            }
            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }

        private companion object {
            const val TYPE_DIVIDER = 0
            const val TYPE_MEMBER = 1
            const val AVATAR_SIZE = 96
        }
    }

    /**
     * GroupInfoFragment is abstract, and this Hilt entry point is the class that gets instantiated.
     */
    @AndroidEntryPoint(GroupInfoFragment::class)
    class EntryPoint : Hilt_GroupInfoFragment_EntryPoint()

    companion object {
        /**
         * Argument key of the toolbar title shown before the group loads.
         */
        private const val TITLE_KEY = "GroupInfoFragment_TITLE"
        private const val LOAD_MORE_THRESHOLD = 5

        /**
         * Puts the group key under the view model's KEY_GROUP, which the view model requires,
         * together with the initial title.
         */
        fun argsFor(groupKey: String, title: String?): Bundle =
            bundleOf(GroupInfoViewModel.KEY_GROUP to groupKey, TITLE_KEY to title)
    }
}
