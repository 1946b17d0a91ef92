/*
 * Builds the list screen from its arguments and connects a paged, refreshable RecyclerView to
 * MembersFragmentVM. It redraws the rows, the central progress, the refresh indicator and the
 * empty text from each State the view model emits. The arguments made by argsFor carry an id, the
 * list type's name and an optional title, and the type decides which repository call the view
 * model makes. Scrolling near the end asks for the next page, and pull-to-refresh reloads the
 * first page. Approve and decline on request rows go straight to the view model.
 */
package uk.co.valroro.feature.member.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.member.databinding.FragmentMembersBinding

/**
 * Lists the members of a group, a post's likers, an event's attendees or a group's membership
 * requests, as [MembersType] says. A row opens the member's profile.
 */
abstract class MembersFragment : Fragment(R.layout.fragment_members) {

    /**
     * Arguments store the constant's name and read it back with valueOf, so an unknown name throws
     * IllegalArgumentException.
     */
    enum class MembersType { GROUP, GROUP_ADMINS, GROUP_NEW, APP_NEW, REQUESTS, LIKES, EVENT }

    /**
     * Used by row clicks to open the tapped member's profile.
     */
    @Inject lateinit var navigationHandler: INavigationHandler

    /**
     * Scoped to this fragment, so it outlives configuration changes and keeps the pages it has
     * loaded.
     */
    private val viewModel: MembersFragmentVM by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMembersBinding.bind(view)
        val args = requireArguments()
        // The host activity shows no title bar, so the list carries its own.
        view.findViewById<Toolbar>(R.id.toolbar).title = args.getString(TITLE_KEY) ?: requireActivity().title

        // The view model removes an approved or declined entry from its State once the server call
        // completes, and the next submitted list drops the row.
        val adapter = MembersListAdapter(
            onClick = { navigationHandler.openAuthorProfile(it.id) },
            onApprove = viewModel::approve,
            onDecline = viewModel::decline
        )
        val layoutManager = LinearLayoutManager(view.context)
        binding.membersList.layoutManager = layoutManager
        binding.membersList.adapter = adapter
        binding.membersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 40 rows, a last visible position of 35 or more asks for more. loadMore
                // ignores calls while loading or after the last page, so repeated scroll events
                // don't stack requests.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 5) viewModel.loadMore()
            }
        })
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        viewModel.state().observe(viewLifecycleOwner) { state ->
            adapter.submitList(state.members)
            // The pull indicator shows only over an existing list. Loading with 0 rows shows the
            // central progress instead, and loading with 12 rows shows the refresh indicator.
            binding.swipeRefresh.isRefreshing = state.loading && state.members.isNotEmpty()
            binding.progress.visibility = if (state.loading && state.members.isEmpty()) View.VISIBLE else View.GONE
            // The empty text appears only once loading ends with no rows. An error while rows are
            // still shown changes its wording but leaves it hidden.
            binding.emptyText.visibility = if (!state.loading && state.members.isEmpty()) View.VISIBLE else View.GONE
            binding.emptyText.setText(if (state.error) R.string.members_error else R.string.members_empty)
        }
        // Loads on a fresh start, and again after recreation if the retained state has no rows,
        // which includes a list that legitimately came back empty. Otherwise the retained pages
        // are shown as they are.
        if (savedInstanceState == null || viewModel.state().value?.members.isNullOrEmpty()) {
            // A missing type argument falls back to GROUP.
            val type = MembersType.valueOf(args.getString(TYPE_KEY) ?: MembersType.GROUP.name)
            viewModel.load(args.getString(ID_KEY), type)
        }
    }

    /** Member rows open the member's profile; request rows are [MemberListRequestViewHolder]s. */
    private class MembersListAdapter(
        private val onClick: (MemberListEntry) -> Unit,
        private val onApprove: (MemberListEntry) -> Unit,
        private val onDecline: (MemberListEntry) -> Unit,
    ) : ListAdapter<MemberListEntry, RecyclerView.ViewHolder>(Diff) {

        /**
         * Plain member row; only the name is bound.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.member_name)
        }

        /**
         * The layout follows each entry's isRequest flag, so member and request rows can be mixed
         * in one list.
         */
        override fun getItemViewType(position: Int) = if (getItem(position).isRequest) TYPE_REQUEST else TYPE_MEMBER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_REQUEST) MemberListRequestViewHolder(inflater.inflate(R.layout.item_member_list_request, parent, false))
            else Holder(inflater.inflate(R.layout.item_member_list, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = getItem(position)
            if (holder is MemberListRequestViewHolder) {
                // The request holder's callbacks also receive the clicked view; these wrappers
                // drop it.
                holder.bind(entry, { it, _ -> onApprove(it) }, { it, _ -> onDecline(it) }, { it, _ -> onClick(it) })
                return
            }
            (holder as Holder).name.text = entry.name
            // A new listener on each bind captures this position's entry, so a recycled holder
            // never opens the previous member.
            holder.itemView.setOnClickListener { onClick(entry) }
        }

        private object Diff : DiffUtil.ItemCallback<MemberListEntry>() {
            /**
             * Rows match by id, and a row is redrawn when any field of the data class differs.
             */
            override fun areItemsTheSame(oldItem: MemberListEntry, newItem: MemberListEntry) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MemberListEntry, newItem: MemberListEntry) = oldItem == newItem
        }

        private companion object {
            const val TYPE_MEMBER = 0
            const val TYPE_REQUEST = 1
        }
    }

    /**
     * MembersFragment is abstract, and this Hilt entry point is the class that gets instantiated.
     */
    @AndroidEntryPoint(MembersFragment::class)
    class EntryPoint : Hilt_MembersFragment_EntryPoint()

    companion object {
        private const val ID_KEY = "MembersFragment_ID"
        private const val TYPE_KEY = "MembersFragment_TYPE"
        private const val TITLE_KEY = "MembersFragment_TITLE"

        /**
         * The keys are private, so this is the only way to build arguments the fragment can read.
         * A null title makes the fragment use the activity's title.
         */
        fun argsFor(id: String?, type: MembersType, title: String?): Bundle =
            bundleOf(ID_KEY to id, TYPE_KEY to type.name, TITLE_KEY to title)
    }
}
