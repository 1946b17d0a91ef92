/*
 * Inflates the members layout, titles the activity by list type and hands the bound views to a
 * Presenter, which owns the list adapter, the pull-to-refresh and the load-state views. Each
 * PagingData the view model emits is submitted to that adapter against the view lifecycle. Rows
 * are built in code, each with a square avatar and the member's first name.
 */
package uk.co.valroro.feature.lms.ui.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.lms.ui.OpenProfile
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.member.databinding.FragmentMembersBinding
import uk.co.valroro.lib.design.member.MemberAvatarView
import uk.co.valroro.lib.design.member.MembersGroupView
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * Lists every member of one course list (enrolled or completed). A row opens the member's profile.
 */
abstract class MembersListFragment : Fragment(R.layout.fragment_members) {

    @Inject
    lateinit var openProfile: OpenProfile

    private val viewModel: MembersListViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(
            when (viewModel.courseType) {
                CourseType.ENROLLED -> ResourcesR.string.course_members_enrolled
                CourseType.COMPLETED -> ResourcesR.string.course_members_completed
            }
        )
        val presenter = Presenter(FragmentMembersBinding.bind(view)) { openProfile.open(it.id) }
        viewModel.members.observe(viewLifecycleOwner) {
            // Passing the view lifecycle ties the submission to the view. A new PagingData
            // replaces the old one, and collection stops when the view is destroyed.
            presenter.adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
    }

    class Presenter(
        private val binding: FragmentMembersBinding,
        onMemberClicked: (MembersGroupView.Cell) -> Unit
    ) {
        val adapter = MembersAdapter(onMemberClicked)

        init {
            binding.membersList.layoutManager = LinearLayoutManager(binding.root.context)
            binding.membersList.adapter = adapter
            // adapter.refresh() reloads the list through a new paging source, and the load-state
            // listener below clears the indicator once the reload ends.
            binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
            // The spinner shows only for the first load; the pull-to-refresh indicator for later
            // refreshes. The empty text shows when a finished refresh brought no members.
            adapter.addLoadStateListener { states ->
                val refreshing = states.refresh is LoadState.Loading
                // For example, on first open the list is empty and no swipe is running, so the
                // spinner shows. A pull on a filled list leaves the spinner hidden, because
                // itemCount is above 0 and isRefreshing is true.
                binding.progress.isVisible = refreshing && adapter.itemCount == 0 && !binding.swipeRefresh.isRefreshing
                if (!refreshing) binding.swipeRefresh.isRefreshing = false
                // A failed refresh ends in LoadState.Error rather than NotLoading, so a failed
                // first load shows neither the empty text nor the spinner.
                binding.emptyText.isVisible = states.refresh is LoadState.NotLoading && adapter.itemCount == 0
            }
        }
    }

    class MembersAdapter(
        private val onMemberClicked: (MembersGroupView.Cell) -> Unit
    ) : PagingDataAdapter<MembersGroupView.Cell, MembersAdapter.ViewHolder>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context
            // Converts 40 dp to pixels. At density 2.0 the avatar is 80 px square and the padding
            // 20 px, and toInt drops any fraction.
            val size = (AVATAR_SIZE_DP * context.resources.displayMetrics.density).toInt()
            val padding = size / 4
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(padding, padding, padding, padding)
                // A RecyclerView child needs RecyclerView.LayoutParams, and the row spans the full
                // list width.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val avatar = MemberAvatarView(context)
            row.addView(avatar, LinearLayout.LayoutParams(size, size))
            val name = TextView(context).apply { setPadding(padding, 0, 0, 0) }
            // A width of 0 with weight 1 gives the name all the width left after the avatar.
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            return ViewHolder(row, avatar, name)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cell = getItem(position) ?: return
            holder.avatar.setAvatar(cell.avatar)
            holder.name.text = cell.firstName
            // Set on every bind, so a recycled row reports the member it now shows.
            holder.itemView.setOnClickListener { onMemberClicked(cell) }
        }

        class ViewHolder(view: View, val avatar: MemberAvatarView, val name: TextView) : RecyclerView.ViewHolder(view)

        private companion object {
            const val AVATAR_SIZE_DP = 40

            val DIFF = object : DiffUtil.ItemCallback<MembersGroupView.Cell>() {
                // Rows are matched by member id, and full equality decides whether a matched row
                // is rebound.
                override fun areItemsTheSame(oldItem: MembersGroupView.Cell, newItem: MembersGroupView.Cell) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: MembersGroupView.Cell, newItem: MembersGroupView.Cell) = oldItem == newItem
            }
        }
    }

    /**
     * MembersListFragment is abstract, and this Hilt entry point is the class that gets instantiated.
     */
    @AndroidEntryPoint(MembersListFragment::class)
    class MembersListEntryPoint : Hilt_MembersListFragment_MembersListEntryPoint()
}
