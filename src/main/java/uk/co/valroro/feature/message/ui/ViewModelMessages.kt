/*
 * Backs the messaging screens by turning repository streams of friends, conversations, messages
 * and errors into LiveData on the main thread. It also runs one-off actions: creating
 * conversations, sending messages, answering friend requests and leaving a conversation. The
 * streams are subscribed once in init; the public load and refresh methods only start repository
 * work, and their results arrive through those streams. The open conversation is a Long read from
 * SavedStateHandle, shared by message loading, sending and read-marking. Every subscription goes
 * into one CompositeDisposable that is cleared with the ViewModel.
 */
package uk.co.valroro.feature.message.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.Path
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.FriendRequestsRepository
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.message.data.ConversationListItem
import uk.co.valroro.feature.message.data.ConversationMessage
import uk.co.valroro.feature.message.data.ConversationsRepository
import uk.co.valroro.feature.message.domain.ObserveMessagesNotifications
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.setEvent
import uk.co.valroro.lib.resources.R

@HiltViewModel
class ViewModelMessages @Inject constructor(
    private val application: Application,
    private val savedState: SavedStateHandle,
    private val conversationRepository: ConversationsRepository,
    private val friendRequests: FriendRequestsRepository,
    private val accountRepository: AccountRepository,
    private val retrofitProvider: Provider<Retrofit>,
    observeMessagesNotifications: ObserveMessagesNotifications
) : ViewModel() {

    /**
     * Holds every subscription and every Disposable the repository calls return, so pending work
     * stops when onCleared clears it.
     */
    private val disposables = CompositeDisposable()

    val friends = MutableLiveData<EndlessList<Friend>>()

    val createdConversationId = MutableLiveData<SingleUseEvent<Long>>()
    val createError = MutableLiveData<BasicError>()
    val exitedConversationId = MutableLiveData<SingleUseEvent<Long>>()

    val exitError = MutableLiveData<BasicError>()

    val conversations = MutableLiveData<EndlessList<ConversationListItem>>()
    val conversationsError = MutableLiveData<BasicError>()

    val messages = MutableLiveData<EndlessList<ConversationMessage>>()
    /**
     * Emits a newly created conversation paired with the requestId passed to createConversation,
     * wrapped so it is handled once.
     */
    val conversationMessage = MutableLiveData<SingleUseEvent<Pair<Conversation, String>>>()
    val conversation = MutableLiveData<Conversation>()
    private val markedMessageId = MutableLiveData<SingleUseEvent<String>>()

    private val exitResult = MutableLiveData<SingleUseEvent<Result<Unit>>>()
    /**
     * Read-only view of exitResult; each exit attempt emits one success or failure event.
     */
    val exitResultLive: LiveData<SingleUseEvent<Result<Unit>>> = exitResult

    /**
     * Both fields null means no pending send result; onConsumed restores that empty state.
     */
    data class OnSendMessage(
        val message: ConversationMessage? = null,
        val throwable: Throwable? = null,
        val onConsumed: (() -> Unit)? = null
    )

    val sendMessageState = MutableLiveData<OnSendMessage>()

    /**
     * A member picked to start a conversation with; the conversations screen then creates it.
     */
    val selectedUserId = MutableLiveData<SingleUseEvent<Long>>()

    /**
     * Built from the injected Retrofit on each exit call; the Completable completes when the
     * membership delete succeeds.
     */
    interface ConversationsApi {
        @DELETE("/api/v1/conversations/{conversationId}/membership")
        fun exitConversation(@Path("conversationId") conversationId: Long): Completable
    }

    /**
     * All stream updates are moved to the main thread because they assign LiveData.value directly.
     * An error is only logged, and in RxJava it also ends that stream, so later updates from it
     * are not received.
     */
    init {
        conversationRepository.loadFriendsPage()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "ViewModelMessages#friendsData") },
                onNext = { friends.value = it })
            .addTo(disposables)

        conversationRepository.observeErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "ViewModelMessages#conversationsError") },
                onNext = { conversationsError.value = it })
            .addTo(disposables)

        conversationRepository.observeConversations()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "ViewModelMessages#conversationsData") },
                onNext = { conversations.value = it })
            .addTo(disposables)

        conversationRepository.observeMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "ViewModelMessages#messagesData") },
                onNext = {
                    messages.value = it
                })
            .addTo(disposables)

        // For each incoming message, reload unread state and mark the open conversation as read
        observeMessagesNotifications.observeMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "observeMessagesNotifications() failed") },
                onNext = { message: ConversationMessage ->
                    conversationRepository.loadUnread().addTo(disposables)
                    val messageConversationId = message.conversationId
                    if (getConversationId() == messageConversationId.toLongOrNull()) {
                        // Only runs when the message's conversation id parses to the same Long as
                        // the saved id, e.g. saved 42 and message "42"; a non-numeric id gives
                        // null and never matches.
                        conversationRepository.markConversationRead(messageConversationId).addTo(disposables)
                    }
                })
            .addTo(disposables)
    }

    fun loadUnread() {
        conversationRepository.loadUnread().addTo(disposables)
    }

    fun loadNextPage() {
        conversationRepository.loadNextConversationsPage().addTo(disposables)
    }

    fun refreshFriends() {
        // Always requests the first page, passed as the string "1", with FRIENDS_PER_PAGE (25)
        // entries.
        conversationRepository.getFriends("1", FRIENDS_PER_PAGE).addTo(disposables)
    }

    /**
     * True once the conversations loaded have no next-page cursor.
     */
    fun isLastPageLoaded(): Boolean = !conversationRepository.hasCurrentConversation()

    fun acceptFriendRequest(userId: String) = answerFriendRequest(userId, friendRequests::acceptRequest)

    fun declineFriendRequest(userId: String) = answerFriendRequest(userId, friendRequests::ignoreRequest)

    /**
     * Answers the pending request the member [userId] sent, as listed with the conversations, then
     * reloads the list. Nothing happens when no such request is listed.
     */
    private fun answerFriendRequest(userId: String, answer: (Long) -> Completable) {
        // Searches only the conversation list already loaded, matching the friend's String id. The
        // Long request id from that friend's pending request is what the answer function receives.
        val requestId = conversations.value?.list.orEmpty()
            .filterIsInstance<ConversationListItem.RequestItem>()
            .firstOrNull { it.friend.id == userId }
            ?.friend?.friendRequest?.id ?: return
        // After a successful answer the list is rebuilt through refreshConversations; failures are
        // only logged and the list is left as is.
        answer(requestId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "answerFriendRequest($requestId) failed") },
                onComplete = { refreshConversations() })
            .addTo(disposables)
    }

    fun hasPendingMessages(): Boolean {
        val hasMessages = conversationRepository.hasPendingMessages()
        return hasMessages
    }

    fun refreshConversations() {
        conversationRepository.refreshFriendRequests().addTo(disposables)
    }

    /**
     * Errors are only logged, so the screen gets no event when creation fails.
     */
    fun createConversation(ids: List<Long>, requestId: String) {
        conversationRepository.createConversation(ids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "ViewModelMessages#createConversation") },
                onSuccess = { conversationMessage.value = SingleUseEvent(Pair(it, requestId)) })
            .addTo(disposables)
    }

    fun markMessageRead(message: ConversationMessage?) {
        // A null message or a message without an id does nothing. On success the id is emitted
        // once into markedMessageId.
        message?.id?.let { messageId ->
            conversationRepository.markMessageRead(messageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.e(it, "markMessageRead($messageId) failed") },
                    onSuccess = { markedMessageId.value = SingleUseEvent(messageId) })
                .addTo(disposables)
        }
    }

    fun archiveConversation(conversation: ConversationListItem) {
        conversationRepository.removeConversationItem(conversation)
    }

    fun loadConversations() {
        // Makes the same repository call as refreshConversations.
        conversationRepository.refreshFriendRequests().addTo(disposables)
    }

    /**
     * The conversation id is sent as a string; with no saved id this requests conversation "0".
     */
    fun loadMessages() {
        conversationRepository.loadMessages(getConversationId().toString()).addTo(disposables)
    }

    /**
     * Falls back to 0 when the saved state has no value under ID_KEY.
     */
    fun getConversationId(): Long {
        return savedState.get<Long>(ID_KEY) ?: 0L
    }

    fun markConversationRead() {
        conversationRepository.markConversationRead(getConversationId().toString()).addTo(disposables)
    }

    /**
     * The result is stored in sendMessageState rather than logged, so the screen can show the sent
     * message or the error.
     */
    fun sendMessage(message: String) {
        conversationRepository
            .createMessage(getConversationId().toString(), message)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    val error = BasicError.of(throwable)
                    val errorCode = error["conversation"] as String?

                    val errorMessage =
                        if (errorCode != null) {
                            // Example: "cannot_send_to_system_conversation" selects the
                            // system-conversation text, and any other code selects the generic
                            // send-failure text.
                            val resId = when (errorCode) {
                                "cannot_send_to_system_conversation" -> R.string.error_system_conversation_send
                                else -> R.string.error_message_send_failed
                            }

                            // Wrapping the localised text in an IllegalStateException lets the
                            // screen show the throwable's message directly.
                            application.getString(resId)
                                .let(::IllegalStateException)

                        } else throwable

                    sendMessageState.value =
                        OnSendMessage(
                            throwable = errorMessage,
                            onConsumed = { sendMessageState.value = OnSendMessage() }
                        )
                },
                onSuccess = {
                    sendMessageState.value =
                        OnSendMessage(
                            message = it,
                            onConsumed = { sendMessageState.value = OnSendMessage() }
                        )
                })
            .addTo(disposables)
    }

    fun loadConversation() {
        conversationRepository
            .getConversation(getConversationId().toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "getConversation") },
                onSuccess = { conversation.value = it })
            .addTo(disposables)
    }

    fun removeFriend(accountId: String) {
        // Converted before the request is made, so a non-numeric id throws NumberFormatException
        // and nothing is sent.
        val userId = accountId.toLong()
        friendRequests.unfriendUser(accountId)
            .subscribeBy(
                onError = { createError.value = BasicError(it) },
                onComplete = { createdConversationId.value = SingleUseEvent(userId) })
            .addTo(disposables)
    }

    fun sendFriendRequest(accountId: String) {
        // Converted before the request is made, so a non-numeric id throws NumberFormatException.
        // The sent request's value is dropped by ignoreElement, so only completion or error is
        // reported.
        val userId = accountId.toLong()
        friendRequests.sendFriendRequest2(userId).ignoreElement()
            .subscribeBy(
                onError = { exitError.value = BasicError(it) },
                onComplete = { exitedConversationId.value = SingleUseEvent(userId) })
            .addTo(disposables)
    }

    fun isCurrentAccount(accountId: String): Boolean {
        val currentAccountId = accountRepository.cachedAccount?.id ?: ""
        return currentAccountId == accountId
    }

    fun exitConversation2(conversationId: Long) {
        // On failure the error is both logged and delivered as a failed Result, so the screen can
        // react either way.
        retrofitProvider.get().create(ConversationsApi::class.java)
            .exitConversation(conversationId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to exit messages")
                    exitResult.setEvent(Result.failure(it))
                },
                onComplete = { exitResult.setEvent(Result.success(Unit)) }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    companion object {
        private const val TAG = "ViewModelMessages"

        /**
         * Key under which the open conversation's id is read from SavedStateHandle.
         */
        const val ID_KEY = "ID"

        /**
         * Kept as a string because getFriends takes its page size as a String.
         */
        private const val FRIENDS_PER_PAGE = "25"
    }
}
