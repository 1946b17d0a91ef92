/*
 * Shows one of the two friend lists of the pager, chosen by the FriendsListType argument, and
 * routes each list operation to the matching methods on the view model shared with the parent
 * fragment. The list arrives as an EndlessList LiveData, which render turns into adapter rows, a
 * progress bar and an empty message. Scrolling down near the end asks for the next page, pulling
 * to refresh reloads from the start, and tapping a row opens that member's profile.
 */
package uk.co.valroro.feature.member.ui.follower

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.account.domain.FriendContext
import uk.co.valroro.feature.deeplink.NavigationHandler
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.member.databinding.FragmentFriendsAndFollowingsListBinding
import uk.co.valroro.feature.member.databinding.ItemFriendsAndFollowingsBinding

/**
 * One page of the friends pager: the member's followers or the members they follow. The lists
 * live in the pager's view model, which this page shares with its parent fragment.
 */
class FriendsListFragment : Fragment(R.layout.fragment_friends_and_followings_list) {

    private val binding by viewBinding(FragmentFriendsAndFollowingsListBinding::bind)

    /**
     * Scoped to the parent fragment, so both pages use the same view model instance. The fragment
     * must be hosted inside another fragment, or requireParentFragment throws.
     */
    private val viewModel: FriendsPagerActivityVM by viewModels({ requireParentFragment() })

    /**
     * Lazy, so it is read after the arguments are set. A missing argument, or one of another type,
     * falls back to FOLLOWING. API 33 added the typed getSerializable, and older versions need the
     * deprecated cast form.
     */
    private val type: FriendsListType by lazy {
        val args = requireArguments()
        val value = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable(TYPE_ARG, FriendsListType::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(TYPE_ARG) as? FriendsListType
        }
        value ?: FriendsListType.FOLLOWING
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FriendsAdapter { friendContext ->
            NavigationHandler.create(requireActivity()).openProfile(friendContext.friend.id)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging only works with a LinearLayoutManager; any other layout manager skips the
                // check.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // The next page is asked for when the last few rows come into view; the
                // repository ignores the call once there is no next page.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - LOAD_MORE_THRESHOLD) {
                    // With 30 rows and a threshold of 5, the request starts once row index 25 is
                    // visible, and it is made again on every further downward scroll.
                    loadNextPage()
                }
            }
        })
        // Goes back to the first page of this page's list; the spinner is stopped by the next
        // render.
        binding.refreshLayout.setOnRefreshListener { reload() }
        listLive().observe(viewLifecycleOwner) { list -> render(adapter, list) }
    }

    /**
     * listLive, loadNextPage and reload must agree on the mapping: FOLLOWERS uses followingLive
     * with the loadFollowing methods, and FOLLOWING uses followedLive with the loadFollowed
     * methods.
     */
    private fun listLive(): LiveData<EndlessList<FriendContext>> = when (type) {
        FriendsListType.FOLLOWERS -> viewModel.followingLive
        FriendsListType.FOLLOWING -> viewModel.followedLive
    }

    private fun loadNextPage() = when (type) {
        FriendsListType.FOLLOWERS -> viewModel.loadNextFollowing()
        FriendsListType.FOLLOWING -> viewModel.loadNextFollowed()
    }

    private fun reload() = when (type) {
        FriendsListType.FOLLOWERS -> viewModel.loadFollowing()
        FriendsListType.FOLLOWING -> viewModel.loadFollowed()
    }

    private fun render(adapter: FriendsAdapter, list: EndlessList<FriendContext>) {
        adapter.submitList(list.list)
        // Rows already loaded stay visible while more load; the centred progress bar only appears
        // when nothing is shown yet.
        val loading = list is EndlessList.Loading || list is EndlessList.NotReady
        // The pull-to-refresh spinner is stopped on every emission, including a Loading one.
        binding.refreshLayout.isRefreshing = false
        binding.progressBar.visibility = if (loading && list.list.isEmpty()) View.VISIBLE else View.GONE
        // The empty message needs a Ready list, so a list that is still loading never shows it.
        val empty = list is EndlessList.Ready && list.list.isEmpty()
        binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
        binding.emptyText.text = getString(
            if (type == FriendsListType.FOLLOWERS) uk.co.valroro.lib.resources.R.string.friends_no_followers
            else uk.co.valroro.lib.resources.R.string.friends_no_following
        )
    }

    private class FriendsAdapter(
        private val onClick: (FriendContext) -> Unit,
    ) : ListAdapter<FriendContext, FriendsAdapter.ViewHolder>(ItemCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemFriendsAndFollowingsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            val friend = item.friend
            holder.binding.nameText.text = friend.displayName
            // Holders are recycled, so the views this adapter does not use are reset on every
            // bind.
            holder.binding.detailText.text = null
            holder.binding.statusText.visibility = View.GONE
            holder.binding.progressBar.visibility = View.GONE
            Glide.with(holder.binding.avatarImage)
                .load(friend.image?.versionFor(AVATAR_SIZE, AVATAR_SIZE)?.url)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.binding.avatarImage)
            // The listener captures this row's item, and a rebind replaces it with the new row's
            // item.
            holder.itemView.setOnClickListener { onClick(item) }
        }

        class ViewHolder(val binding: ItemFriendsAndFollowingsBinding) : RecyclerView.ViewHolder(binding.root)

        private object ItemCallback : DiffUtil.ItemCallback<FriendContext>() {
            override fun areItemsTheSame(oldItem: FriendContext, newItem: FriendContext): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FriendContext, newItem: FriendContext): Boolean = oldItem == newItem
        }
    }

    companion object {
        private const val TYPE_ARG = "TYPE"
        private const val LOAD_MORE_THRESHOLD = 5
        private const val AVATAR_SIZE = 96

        /**
         * Enum constants are Serializable, so bundleOf stores the type as a serializable extra,
         * which the type property reads back.
         */
        fun newInstance(type: FriendsListType): FriendsListFragment =
            FriendsListFragment().apply { arguments = bundleOf(TYPE_ARG to type) }
    }
}
