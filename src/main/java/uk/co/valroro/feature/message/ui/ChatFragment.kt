package uk.co.valroro.feature.message.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.message.R_2
import uk.co.valroro.feature.message.databinding.FragmentMessagesChatBinding
import uk.co.valroro.feature.message.domain.ObserveMessagesNotifications
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.resources.R
import uk.co.valroro.ui.Snackbars

/**
 * One conversation, opened at deeplink://messages/{ID}: its title in the top bar, its messages
 * with the newest at the bottom, and the field whose send button posts a new one. Opening it marks
 * the conversation read, and a message arriving for it on the updates channel reloads the list.
 * Tapping the title opens the conversation's members.
 */
abstract class ChatFragment : Fragment(R_2.layout.fragment_messages_chat) {

    @Inject
    lateinit var observeMessagesNotifications: ObserveMessagesNotifications

    private val binding: FragmentMessagesChatBinding by viewBinding(FragmentMessagesChatBinding::bind)

    private val viewModel: ViewModelMessages by viewModels()

    private var updates: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val snackbars = Snackbars(view)
        val adapter = AdapterChatMessages(
            colorFamily = ColorFamily.Post.instance(view.context),
            isAnAuthor = viewModel::isCurrentAccount,
            onMessageClick = { _, _ -> },
        )
        // The server lists the newest message first, so the list is laid out from the bottom up.
        binding.messageList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, true)
        binding.messageList.adapter = adapter
        binding.headerLayout.setOnClickListener { openMembers() }
        binding.sendImage.setOnClickListener { sendMessage() }

        viewModel.conversation.observe(viewLifecycleOwner) { conversation ->
            binding.titleText.text = conversation.title.ifBlank { getString(R.string.message_conversation_untitled) }
        }
        viewModel.messages.observe(viewLifecycleOwner) { list ->
            adapter.updateList(list)
            binding.loadingBar.hide()
        }
        viewModel.sendMessageState.observe(viewLifecycleOwner) { state ->
            // A sent message comes back in the reloaded list, so only the field is cleared here.
            state.message?.let { binding.messageInput.text = null }
            state.throwable?.let { snackbars.showTextSnackbar(it.message ?: getString(R.string.error_message_send_failed)) }
            state.onConsumed?.invoke()
        }

        updates = observeMessagesNotifications.observeMessages()
            .filter { it.conversationId == viewModel.getConversationId().toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "ChatFragment#observeMessages") },
                onNext = { viewModel.loadMessages() })

        viewModel.loadConversation()
        viewModel.loadMessages()
        viewModel.markConversationRead()
    }

    private fun sendMessage() {
        val text = binding.messageInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        viewModel.sendMessage(text)
    }

    private fun openMembers() {
        findNavController().navigate(Uri.parse("deeplink://messages/${viewModel.getConversationId()}/members"))
    }

    override fun onDestroyView() {
        updates?.dispose()
        updates = null
        super.onDestroyView()
    }

    /**
     * ChatFragment is abstract, and this Hilt entry point is the class that gets instantiated.
     */
    @AndroidEntryPoint(ChatFragment::class)
    class EntryPoint : Hilt_ChatFragment_EntryPoint()
}
