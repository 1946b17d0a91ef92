/*
 * Drives one livestream chat for a given chat id and publishes everything the chat screen needs
 * through a single StateFlow of ChatScreenState. Calling createChatSessionState opens the session;
 * on success it marks the session Active, starts a periodic heartbeat, loads the history and
 * subscribes to pushed messages, while a failure sets a CreationError session state. History
 * replaces a local mutable message list, pushed messages are inserted at its front, and every
 * change republishes a copy of that list. Sending a message moves the submit state through
 * Submitting to Submitted or Error. close disposes the subscriptions and the heartbeat.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import android.app.Application

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import java.io.Closeable
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.livestream.data.LiveStreamChatApi
import uk.co.valroro.feature.livestream.domain.ChatMessage
import uk.co.valroro.feature.livestream.ui.compose.ChatScreenState
import uk.co.valroro.feature.livestream.ui.compose.ChatSessionState
import uk.co.valroro.feature.livestream.ui.compose.MemberAvatar
import uk.co.valroro.feature.livestream.ui.compose.Message
import uk.co.valroro.feature.livestream.ui.compose.MessageList
import uk.co.valroro.feature.livestream.ui.compose.MessageSubmitState
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.resources.R

/**
 * Livestream chat session: creates the session, keeps it alive with a heartbeat and exposes
 * the chat screen state.
 */
class LivestreamChatSession(
    private val chatId: Long,
    private val livestreamChatApi: LiveStreamChatApi,
    private val errorMapper: ErrorMapper,
    private val application: Application,
) : Closeable {

    /**
     * Holds the creation, history, push and send subscriptions; clear in close disposes them but
     * leaves the container able to accept new ones.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts as an already-disposed placeholder so startHeartbeat and close can call dispose
     * before any heartbeat has been started.
     */
    private var heartbeat: Disposable = Disposables.disposed()
    /**
     * History goes in in the order the API returns it, and pushed messages go in at index 0.
     */
    private val messages = mutableListOf<Message>()

    /**
     * Each writer copies the current value and changes only its own field, so session, message and
     * submit updates don't overwrite each other.
     */
    private val stateFlow = MutableStateFlow(ChatScreenState())
    val state = stateFlow.asStateFlow()

    private fun loadSession() {
        disposables += livestreamChatApi.fetchChatHistory(chatId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ::showLoadingError,
                onSuccess = ::replaceMessagesFromApi,
            )
    }

    private fun clearSubmitState() {
        stateFlow.value = stateFlow.value.copy(messageSubmitState = MessageSubmitState.Idle)
    }

    /**
     * Receives the id emitted by openChatSession rather than the constructor chatId, while history
     * and push subscriptions use the constructor chatId.
     */
    private fun startHeartbeat(chatId: Long) {
        // Disposing the previous heartbeat first means a second activation never leaves two timers
        // running.
        heartbeat.dispose()
        // The first tick comes after heartbeatPeriod seconds, so with 3 heartbeats go out at 3 s,
        // 6 s, 9 s and so on; switchMapCompletable drops a heartbeat call still running when the
        // next tick arrives.
        heartbeat = Observable.interval(heartbeatPeriod, TimeUnit.SECONDS)
            .doOnSubscribe { Timber.d("start heartbeat") }
            .switchMapCompletable {
                livestreamChatApi.sendHeartbeat(chatId)
            }
            .subscribeBy(onError = ::logHeartbeatError)
    }

    private fun publishMessages() {
        Timber.d("submitChat with ${messages.size} messages")
        // toList takes a snapshot, so later edits to messages don't change a list the UI already
        // holds.
        stateFlow.value = stateFlow.value.copy(messages = MessageList(messages.toList()))
    }

    /**
     * The avatar image is null when the author has no avatar URL.
     */
    private fun toMessage(it: ChatMessage) = Message(
        id = it.id,
        avatar = MemberAvatar(
            image = it.authorValue.avatarUrl?.let { url -> Image.fromUrl(url) },
            verified = it.authorValue.isVerified,
        ),
        author = it.authorValue.name,
        message = it.messageValue,
    )

    private fun showLoadingError(it: Throwable) {
        stateFlow.value = stateFlow.value.copy(sessionState = ChatSessionState.LoadingError(errorMessage(it)))
    }

    private fun showCreationError(e: Throwable) {
        stateFlow.value = stateFlow.value.copy(sessionState = ChatSessionState.CreationError(errorMessage(e)))
    }

    private fun replaceMessagesFromApi(list: List<ChatMessage>) {
        messages.clear()
        messages.addAll(list.map(::toMessage))
        Timber.d("from api: ${messages.map(Message::id)}")
        publishMessages()
    }

    /**
     * The Active state is set before loading, so the screen leaves its creating state even if
     * history loading later fails.
     */
    private fun activateSession(chatId: Long) {
        stateFlow.value = stateFlow.value.copy(sessionState = ChatSessionState.Active)
        startHeartbeat(chatId)
        loadSession()
        observeMessages()
    }

    private fun observeMessages() {
        disposables += livestreamChatApi.observeMessages(chatId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ::logControlChannelError,
                onNext = ::handlePubnubMessage,
            )
    }

    /**
     * Puts the first message of a pubnub push at the top of the list, unless a message with
     * the same id is already there.
     */
    private fun handlePubnubMessage(list: List<ChatMessage>) {
        // Only the first element of each push is used, and it is checked for duplicates against
        // every message already held, not just the top one.
        list.firstOrNull()?.let { message ->
            if (messages.any { m -> m.id == message.id }) return
            messages.add(0, toMessage(message))
            Timber.d("from pubnub: ${messages.map(Message::id)}")
            publishMessages()
        }
    }

    private fun logCreationError(it: Throwable) {
        Timber.w(it, "failed to create chat session")
    }

    private fun logControlChannelError(it: Throwable) {
        Timber.e(it, "failed to process control channel event")
    }

    private fun logHeartbeatError(it: Throwable) {
        Timber.e(it, "Heartbeat crashed")
    }

    fun createChatSessionState() {
        // doOnError sets the CreationError state and the subscriber's onError only logs, so a
        // failure is both shown and logged.
        disposables += livestreamChatApi.openChatSession()
            .doOnSuccess(::activateSession)
            .doOnError(::showCreationError)
            .subscribeBy(onError = ::logCreationError)
    }

    fun sendMessage(content: String) {
        stateFlow.value = stateFlow.value.copy(messageSubmitState = MessageSubmitState.Submitting)
        disposables += livestreamChatApi.sendMessage(
            chatSessionId = chatId,
            content = content,
        ).subscribeBy(
            onError = ::showSubmitError,
            onComplete = { showSubmitted(content) },
        )
    }

    private fun showSubmitError(it: Throwable) {
        stateFlow.value = stateFlow.value.copy(messageSubmitState = MessageSubmitState.Error(errorMessage(it)))
    }

    private fun showSubmitted(message: String) {
        // onConsumed lets the UI reset the submit state to Idle once it has handled Submitted.
        stateFlow.value = stateFlow.value.copy(
            messageSubmitState = MessageSubmitState.Submitted(
                message = message,
                onConsumed = ::clearSubmitState,
            ),
        )
    }

    private fun errorMessage(e: Throwable): String {
        // The chat_session field is checked before the user field; any other error falls back to
        // the text of the ErrorMapper result.
        val fieldsOf = BasicError.fieldsOf(e)
        return if (fieldsOf["chat_session"] == "unavailable") {
            application.getString(R.string.chat_session_unavailable)
        } else if (fieldsOf["user"] == "must_be_premium") {
            application.getString(R.string.premium_membership_required)
        } else {
            errorMapper.map(e).toString()
        }
    }

    override fun close() {
        disposables.clear()
        heartbeat.dispose()
    }

    class Factory @Inject constructor(
        private val livestreamChat: LiveStreamChatApi,
        private val errorMapper: ErrorMapper,
        private val application: Application,
    ) {
        fun create(chatId: Long) = LivestreamChatSession(chatId, livestreamChat, errorMapper, application)
    }

    private companion object {
        /**
         * Measured in seconds, because startHeartbeat passes it with TimeUnit.SECONDS.
         */
        const val heartbeatPeriod = 3L
    }
}
