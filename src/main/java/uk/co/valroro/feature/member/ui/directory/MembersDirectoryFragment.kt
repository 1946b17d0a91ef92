/*
 * Builds the directory screen in code: a Filters button above a list. MembersDirectoryVM feeds the
 * list's adapter and the error messages. Scrolling near the end asks the view model for more
 * members, and the Filters button's result goes to searchMembers. A Message tap creates a
 * conversation and opens it by its id.
 */
package uk.co.valroro.feature.member.ui.directory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.member.domain.CreateConversation
import uk.co.valroro.feature.member.ui.filter.createFiltersNavigation
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.resources.R
import uk.co.valroro.ui.Snackbars

/**
 * The member directory (deeplink://members): the members matching the selected filters, which the
 * Filters button changes on [uk.co.valroro.feature.member.ui.filter.FiltersActivity]. A member
 * opens their profile; Message starts a conversation with them.
 */
abstract class MembersDirectoryFragment : Fragment() {

    @Inject lateinit var navigationHandler: INavigationHandler

    @Inject lateinit var createConversation: CreateConversation

    private val viewModel: MembersDirectoryVM by viewModels()
    private val filtersNavigation = createFiltersNavigation()
    private val disposables = CompositeDisposable()
    private var adapter: MembersDirectoryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is also kept in a field so the observers set in onViewCreated can submit
            // lists to it. It gets openProfile for row taps and startConversation for Message.
            adapter = MembersDirectoryAdapter(ColorFamily.Post.from(context), ::openProfile, ::startConversation)
                .also { this@MembersDirectoryFragment.adapter = it }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Here layoutManager and adapter are the list's own, reached through apply.
                    val last = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Loads more once the last visible row is within five of the end: with 40
                    // rows, row 35 in view triggers it. It fires on each scroll event inside that
                    // window, in either direction.
                    if (last >= (adapter?.itemCount ?: 0) - 5) viewModel.loadMore()
                }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                setText(R.string.members_filters)
                setOnClickListener { filtersNavigation.launchFilters(viewModel::searchMembers) }
            })
            // A height of zero with weight 1 lets the list take all the height left under the
            // button.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle stops updates when the view goes away, before
        // onDestroyView clears the adapter.
        viewModel.getItems().observe(viewLifecycleOwner) { adapter?.submitList(it) }
        viewModel.getError().observe(viewLifecycleOwner) { error -> error?.let { Snackbars(view).showSnackbar(it.message) } }
    }

    /**
     * Only Member rows open a profile; any other kind of row is ignored.
     */
    private fun openProfile(item: MemberDirectoryListItem) {
        (item as? MemberDirectoryListItem.Member)?.let { navigationHandler.openProfile(it.friend.id) }
    }

    private fun startConversation(item: MemberDirectoryListItem) {
        val member = item as? MemberDirectoryListItem.Member ?: return
        // An empty result opens nothing, and an error is only logged.
        createConversation.createConversation(listOf(member.friend.id.toLong()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = navigationHandler::openMessages, onError = { Timber.e(it, "Conversation not created") })
            .addTo(disposables)
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The disposables are cleared in onDestroy rather than onDestroyView, so a conversation
        // request started before the view is recreated still completes.
        disposables.clear()
        super.onDestroy()
    }

    @AndroidEntryPoint(MembersDirectoryFragment::class)
    class EntryPoint : Hilt_MembersDirectoryFragment_EntryPoint()
}
