package uk.co.valroro.feature.message.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.message.R_2
import uk.co.valroro.feature.message.databinding.FragmentFmNewConversationBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * Starts a conversation, opened at deeplink://new_conversation?x=&y= and revealed in a circle
 * from that point: the member's friends, each picked or unpicked by a tap, and a "Start" item in
 * the top bar that creates the conversation with those picked and opens it in place of this
 * screen.
 */
abstract class ConversationCreateFragment : Fragment(R_2.layout.fragment_fm_new_conversation) {

    @Inject
    lateinit var navigationHandler: INavigationHandler

    private val binding: FragmentFmNewConversationBinding by viewBinding(FragmentFmNewConversationBinding::bind)

    private val viewModel: ViewModelMessages by viewModels()

    private val reveal = registerCircularReveal(this)

    private var adapter: AdapterConversationMembers? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reveal.reveal(view)
        val adapter = AdapterConversationMembers(
            ThemeDrawables(view.context).familyFor(ColorFamily.Post.instance(view.context)),
        ) { _, _ -> }
        this.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        binding.toolbar.menu.add(Menu.NONE, START_ITEM_ID, Menu.NONE, ResourcesR.string.message_new_conversation_start)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.toolbar.setOnMenuItemClickListener { handleMenuItemClick(this, it) }

        viewModel.friends.observe(viewLifecycleOwner) { list ->
            adapter.updateList(list)
            binding.progressBar.isVisible = false
        }
        viewModel.conversationMessage.observeEvents(viewLifecycleOwner) { (conversation, _) ->
            findNavController().popBackStack()
            navigationHandler.openMessages(conversation.id.toLong())
        }

        binding.progressBar.isVisible = true
        viewModel.refreshFriends()
    }

    // Nothing happens until at least one friend is picked.
    private fun startConversation() {
        val ids = adapter?.getMemberIds().orEmpty()
        if (ids.isEmpty()) return
        binding.progressBar.isVisible = true
        viewModel.createConversation(ids, "")
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    /**
     * ConversationCreateFragment is abstract, and this Hilt entry point is the class that gets
     * instantiated.
     */
    @AndroidEntryPoint(ConversationCreateFragment::class)
    class EntryPoint : Hilt_ConversationCreateFragment_EntryPoint()

    companion object {
        private const val START_ITEM_ID = 1

        /**
         * The top bar's menu clicks: "Start" creates the conversation with the picked friends.
         * False for any other item.
         */
        @JvmStatic
        fun handleMenuItemClick(fragment: ConversationCreateFragment, item: MenuItem): Boolean {
            if (item.itemId != START_ITEM_ID) return false
            fragment.startConversation()
            return true
        }
    }
}
