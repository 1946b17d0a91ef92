package uk.co.valroro.feature.message.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.message.R
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.message.databinding.FragmentChatMembersBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The members of one conversation, opened from the chat at deeplink://messages/{ID}/members. The
 * API's conversation carries no member list, so the members shown are the authors of its
 * messages; a row opens the member's profile. The top bar shows the conversation's title and a
 * "Leave conversation" item; once the server lets the member go, this screen and the chat close.
 */
abstract class ConversationMembersFragment : Fragment(R.layout.fragmentChatMembers) {

    @Inject
    lateinit var navigationHandler: INavigationHandler

    private val binding: FragmentChatMembersBinding by viewBinding(FragmentChatMembersBinding::bind)

    private val viewModel: ViewModelMessages by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val snackbars = Snackbars(view)
        val adapter = AdapterChatMembers(
            ThemeDrawables(view.context).familyFor(ColorFamily.Post.instance(view.context)),
        ) { member, _ -> navigationHandler.openAuthorProfile(member.id) }
        binding.messageList.layoutManager = LinearLayoutManager(view.context)
        binding.messageList.adapter = adapter
        binding.toolbar.menu.add(ResourcesR.string.message_conversation_leave).setOnMenuItemClickListener {
            viewModel.exitConversation2(viewModel.getConversationId())
            true
        }

        viewModel.conversation.observe(viewLifecycleOwner) { onConversationLoaded(this, it) }
        viewModel.messages.observe(viewLifecycleOwner) { list ->
            if (list is EndlessList.Ready) {
                adapter.updateList(EndlessList.Ready(list.list.map { it.author }.distinctBy { it.id }))
            }
        }
        viewModel.exitResultLive.observeEvents(viewLifecycleOwner) { result ->
            result.fold(
                onSuccess = { findNavController().popBackStack(ResourcesR.id.chatFragment, true) },
                onFailure = { snackbars.showError(it) },
            )
        }

        viewModel.loadConversation()
        viewModel.loadMessages()
    }

    /**
     * ConversationMembersFragment is abstract, and this Hilt entry point is the class that gets
     * instantiated.
     */
    @AndroidEntryPoint(ConversationMembersFragment::class)
    class EntryPoint : Hilt_ConversationMembersFragment_EntryPoint()

    companion object {
        /**
         * Shows [conversation]'s title in [fragment]'s top bar, or the generic name when it has none.
         */
        @JvmStatic
        fun onConversationLoaded(fragment: ConversationMembersFragment, conversation: Conversation) {
            fragment.binding.toolbar.title =
                conversation.title.ifBlank { fragment.getString(ResourcesR.string.message_conversation_untitled) }
        }
    }
}
