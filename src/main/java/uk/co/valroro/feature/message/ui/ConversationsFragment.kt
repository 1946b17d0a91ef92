/*
 * Shows the user's conversation list with paged loading, pull-to-refresh, friend request actions
 * and a button for starting a new conversation. The view is built in onViewCreated and then driven
 * by ViewModelMessages LiveData: list, friends and error emissions update the adapter, the refresh
 * spinner and the click handlers. One-shot events wrapped in SingleUseEvent trigger reloads,
 * conversation creation or navigation. The list is reloaded on pull-to-refresh, on every onResume
 * and after a conversation is created. onResume reloads both the conversations and the friends.
 */
package uk.co.valroro.feature.message.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.message.R
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.message.data.ConversationListItem
import uk.co.valroro.feature.message.databinding.FragmentFmConversationsBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.lib.resources.R as ResourcesR

@AndroidEntryPoint(Fragment::class)
class ConversationsFragment : Hilt_ConversationsFragment(R.layout.fragment_fm_conversations) {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var navigationHandler: INavigationHandler

    private val binding: FragmentFmConversationsBinding by viewBinding(FragmentFmConversationsBinding::bind)

    private val viewModel: ViewModelMessages by viewModels()

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter has to exist before observeViewModel runs, because the observers write into
        // it.
        setupRecyclerView(view)
        binding.swipeRefresh.setOnRefreshListener { reloadConversations() }
        // The new-conversation icon is placed above the empty text (left, top, right, bottom
        // order).
        binding.emptyText.setCompoundDrawablesWithIntrinsicBounds(
            null, ResourcesCompat.getDrawable(resources, ResourcesR.drawable.ic_new_conversation, null), null, null
        )
        observeViewModel()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed. It is registered again when the view is rebuilt.
        viewModel.let { viewModel ->
            viewModel.conversations.observe(viewLifecycleOwner, ::onListLoaded)
            viewModel.conversationsError.observe(viewLifecycleOwner, ::onListFailed)
            viewModel.createdConversationId.observe(viewLifecycleOwner, ::onRefreshSignal)
            viewModel.conversationMessage.observe(viewLifecycleOwner, ::onConversationOpenedEvent)
            viewModel.friends.observe(viewLifecycleOwner, ::onFriendsLoaded)
            viewModel.createError.observe(viewLifecycleOwner, ::onCreateError)
            viewModel.exitError.observe(viewLifecycleOwner, ::onExitError)
            viewModel.selectedUserId.observe(viewLifecycleOwner, ::onUserSelected)
        }
    }

    private fun setupRecyclerView(view: View) {
        // The second click argument is ignored. A tap on a row opens that conversation, and
        // request buttons are sent to onRequestClicked with an action code.
        adapter = AdapterConversations(
            drawableFamily,
            { conversation, _ -> openConversation(conversation) },
            ::onRequestClicked,
        )
        val layoutManager = LinearLayoutManager(view.context)
        binding.messageList.layoutManager = layoutManager
        binding.messageList.adapter = adapter

        scrollListener = null
        binding.messageList.addOnScrollListener(
            createScrollListener(layoutManager),
        )

        // If no account is cached yet, the adapter gets no current user id here.
        accountRepository.cachedAccount?.id?.let { accountId ->
            adapter.setCurrentUserId(accountId)
        }
    }

    private fun createScrollListener(
        layoutManager: LinearLayoutManager,
    ): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            /**
             * Example: if the first visible position is 10, 5 children are visible and there are
             * 15 items, then 10 + 5 >= 15 and the next page is requested. This can run on each
             * scroll callback while the end stays in view.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleCount = layoutManager.childCount
                val totalCount = layoutManager.itemCount
                // Request the next page once the last item comes into view
                if (layoutManager.findFirstVisibleItemPosition() + visibleCount >= totalCount) {
                    onScrolledToEnd()
                }
            }
        }
    }

    private fun onScrolledToEnd() {
        // Once the adapter reports that it is finished, scrolling to the end no longer asks the
        // ViewModel for pages.
        if (adapter.isFinished()) return
        viewModel.loadNextPage()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun openConversation(conversation: Conversation) {
        // The conversation is marked read in place and the whole list is redrawn, so the unread
        // state clears before navigating away.
        conversation.markAsRead()
        adapter.notifyDataSetChanged()
        navigationHandler.openMessages(conversation.id.toLong())
    }

    // Opens the new conversation screen, animated from the centre of the tapped view
    private fun openNewConversationAt(view: View) {
        // view.x and view.y are relative to the parent, so this is the centre in parent
        // coordinates. Example: x = 100 and width = 41 gives 100 + 20 = 120, because width / 2 is
        // integer division.
        val x = view.x + view.width / 2
        val y = view.y + view.height / 2
        navigateToNewConversation(x.toInt(), y.toInt())
    }

    private fun onRequestClicked(friend: Friend, action: Int) {
        // Any action code other than 2, 3 or 4 is ignored.
        when (action) {
            2 -> viewModel.acceptFriendRequest(friend.id)

            3 -> viewModel.declineFriendRequest(friend.id)

            4 -> navigationHandler.openProfile(friend.id)

            else -> Unit
        }
    }

    private fun reloadConversations() {
        viewModel.refreshConversations()
        viewModel.refreshFriends()
    }

    /**
     * The same flag drives the touch blocking, the swipe spinner and the refreshing field, so all
     * three stay in step.
     */
    private fun setLoading(
        inProgress: Boolean,
    ) = with(binding) {
        // Block touches on the list while it is being reloaded
        messageList.setInterceptTouchEvent(inProgress)
        swipeRefresh.isRefreshing = inProgress
        refreshing = inProgress
    }

    private fun showEmptyState() {
        val context = requireView().context
        // The dialog body is inflated without a parent and its views are looked up directly, so
        // the dismiss button is wired by id rather than through AlertDialog's own buttons.
        val body = View.inflate(context, R.layout.dialog_no_friends, null)
        val icon = body.findViewById<ImageView>(R.id.dialog_icon)
        val drawable = drawableFamily.buildIconDrawable(DIALOG_ICON_SIZE_DP)
        icon.setImageDrawable(drawable)

        val emptyState = AlertDialog.Builder(context)
            .setView(body)
            .create().also { dialog ->
                val buttonId = R.id.dismiss_button
                // The dialog is passed in from also, so the click handler dismisses this exact
                // instance.
                body.findViewById<View>(buttonId).setOnClickListener {
                    onDialogDismissClicked(dialog, it)
                }
            }
        emptyState.show()
    }

    private fun onDialogDismissClicked(dialog: AlertDialog, view: View) = dialog.dismiss()

    private fun navigateToNewConversation(x: Int, y: Int) {
        // The tap centre is carried as query parameters, so the destination screen can start its
        // animation from that point.
        val uri = Uri.parse("deeplink://new_conversation?x=$x&y=$y")
        val defaultAnimation = R.anim.conversation_transition
        // No pop-exit animation is set, so only enter, exit and pop-enter use the transition.
        val options = NavOptions.Builder().run {
            setEnterAnim(defaultAnimation)
            setExitAnim(defaultAnimation)
            setPopEnterAnim(defaultAnimation)
            build()
        }
        findNavController()
            .navigate(
                NavDeepLinkRequest.Builder.fromUri(uri).build(),
                options,
            )
    }

    private fun onListLoaded(list: EndlessList<ConversationListItem>) {
        // Every state is passed to the adapter, but the footer, empty text and spinner are only
        // settled once the list is Ready.
        adapter.updateList(list)
        if (list is EndlessList.Ready) {
            adapter.setLoadingFooterVisible(!viewModel.isLastPageLoaded())
            // The empty text shows unless both the adapter and the loaded list have items.
            // Example: a Ready list with no items gives itemCount 0, so the text is visible.
            binding.emptyText.isVisible = !(adapter.itemCount != 0 && list.list.isNotEmpty())
            setLoading(false)
        }
    }

    private fun onFriendsLoaded(list: EndlessList<*>) {
        // Without friends there is nobody to start a conversation with, so explain that instead
        val listener = View.OnClickListener { view ->
            if (list.list.isEmpty()) {
                showEmptyState()
            } else {
                openNewConversationAt(view)
            }
        }
        binding.emptyText.setOnClickListener(listener)
        binding.floatingActionButton.setOnClickListener(listener)
    }

    private fun onListFailed(error: BasicError) {
        // On failure the list is cleared to an empty Ready list, so the spinner stops and nothing
        // stale stays visible.
        adapter.updateList(EndlessList.Ready(emptyList()))
        setLoading(false)
    }

    /**
     * Redrawing resets any item state changed optimistically by the failed action.
     */
    private fun onCreateError(error: BasicError) = adapter.run { notifyDataSetChanged() }

    private fun onExitError(error: BasicError) = adapter.run { notifyDataSetChanged() }

    private fun onRefreshSignal(event: SingleUseEvent<Long>) {
        // Reading the content consumes the event, so a replayed value after rotation does not
        // reload again.
        if (event.getContentIfNotHandled() != null) {
            reloadConversations()
        }
    }

    private fun onUserSelected(event: SingleUseEvent<Long>) {
        val userId: Long? = event.getContentIfNotHandled()
        if (userId != null) {
            // A one-member conversation is created with the selected user, and the id as text is
            // passed as the second argument.
            viewModel.createConversation(listOf(userId), userId.toString())
        }
    }

    private fun onConversationOpenedEvent(event: SingleUseEvent<Pair<Conversation, String>>?) {
        // The first value of the pair is the conversation to open. The second is the text id used
        // to look up its list item.
        val (conversation, conversationId) = event?.getContentIfNotHandled() ?: return
        // Replace the placeholder item that was shown while the conversation was being created
        (adapter.findItem(conversationId) as ConversationListItem?)?.let(viewModel::archiveConversation)
        navigationHandler.openMessages(conversation.id.toLong())
    }

    private lateinit var adapter: AdapterConversations

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The RecyclerView is detached through the binding before super.onDestroyView runs, while the
     * view is still reachable.
     */
    override fun onDestroyView(): Unit = binding.messageList.run {
        scrollListener?.let { removeOnScrollListener(it) }
        this.adapter = null
        scrollListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first display as well, so the initial load comes from here and not from
        // onViewCreated.
        reloadConversations()
    }

    private var refreshing: Boolean = false
    /**
     * This is lazy because it needs a context. It is first read in setupRecyclerView, after the
     * fragment is attached, and the same family is reused when the view is rebuilt.
     */
    private val drawableFamily: ThemeDrawables.Family by lazy {
        val post = ColorFamily.Post.instance(requireContext())
        ThemeDrawables(requireContext())
            .familyFor(post)
    }

    private companion object {
        const val DIALOG_ICON_SIZE_DP = 64
    }
}
