/*
 * Keeps the conversation list, the open conversation's messages and the friend list as three
 * cursor-paged lists, fetched through a Retrofit service and converted into domain objects.
 * Network results are written into the matching EndlessListManager, whose eventSubject callers
 * observe. Failures from the fire-and-forget loaders go to one shared error stream instead of the
 * returned Disposable. A next-page loader only sends a request once an earlier load has stored a
 * cursor. Creating a conversation or a message also reloads friend requests together with the
 * first conversations page, and sending a message reloads that conversation's messages.
 */
package uk.co.valroro.feature.message.data

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.feature.account.domain.Friend

/**
 * Scoped as a singleton, so everything that injects it shares the same three lists and the same
 * error stream.
 */
@Singleton
class ConversationsRepository @Inject constructor(
    conversationsConverter: ConversationsConverter,
    retrofit: Provider<Retrofit>
) {

    private val converter = conversationsConverter
    private val retrofitProvider = retrofit

    private val conversationItems: EndlessListManager<ConversationListItem> = EndlessListManagerImpl()
    private val messages: EndlessListManager<ConversationMessage> = EndlessListManagerImpl()
    /**
     * A PublishSubject replays nothing, so only subscribers present when a failure happens receive
     * it.
     */
    private val errorSubject = PublishSubject.create<BasicError>()
    private val friends: EndlessListManager<Friend> = EndlessListManagerImpl()

    /**
     * Builds a new service proxy on every access, from whatever Retrofit instance the Provider
     * gives at that moment.
     */
    private val retrofitService: ConversationServiceRetrofit
        get() {
            return retrofitProvider.get().create(ConversationServiceRetrofit::class.java)
        }

    fun hasCurrentConversation(): Boolean {
        // True once a conversations load has stored a cursor for fetching the next page;
        // refreshFriendRequests and loadNextConversationsPage set it.
        return conversationItems.cursor != null
    }

    /**
     * Replaces the friends list with this page rather than appending to it. The cursor is stored
     * inside map, before onSuccess loads the records.
     */
    fun getFriends(page: String, perPage: String) = retrofitService
        .getFriends(page, perPage)
        .map {
            val meta = it.meta
            val friendList = converter.toFriends(it)
            friends.cursor = meta?.cursor
            friendList
        }
        .subscribeBy(
            onError = { errorSubject.onNext(BasicError(it)) },
            onSuccess = {
                friends.loadRecords(it)
            }
        )

    fun observeConversations(): Observable<EndlessList<ConversationListItem>> {
        return conversationItems.eventSubject
    }

    fun observeErrors(): Observable<BasicError> {
        return errorSubject
    }

    fun loadNextConversationsPage(): Disposable {
        // With no cursor no request is made, and the already-disposed handle still lets callers
        // dispose the result the same way.
        val cursor = conversationItems.cursor ?: return Disposables.disposed()

        return retrofitService
            .conversationsNextPage(cursor)
            .doOnSubscribe {
                // Runs on subscription, before the request is sent.
                conversationItems.startLoading()
            }
            .map {
                val meta = it.meta
                val conversationsMeta = converter.toConversationsWithMeta(it)
                // Converted conversations are wrapped as ConversationItem entries and appended
                // with the new cursor; if conversion throws, nothing is appended and the error
                // reaches onError.
                conversationItems.appendWithCursor(
                    meta?.cursor,
                    conversationsMeta.conversations.map { conversation -> ConversationListItem.ConversationItem(conversation) }
                )
                conversationsMeta
            }
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) }
            )
    }

    fun removeConversationItem(item: ConversationListItem) {
        // Drops every loaded entry whose id equals the item's id, not only that instance, and
        // reloads the rest; with no state yet it loads an empty list.
        val list = conversationItems.stateSubject.value?.list.orEmpty().filter { it.id != item.id }
        conversationItems.loadRecords(list)
    }

    companion object {
        const val TAG = "PreviewCardRepositoryImpl"
    }

    /**
     * Like getFriends, the results replace the friend list and its cursor, so a following
     * loadNextFriendsPage continues from the search cursor.
     */
    fun searchFriends(query: String): Disposable =
        retrofitService
            .searchFriendsByName(query)
            .map {
                val friendList = converter.toFriends(it)
                friends.cursor = it.meta?.cursor
                friendList
            }
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) },
                onSuccess = { friends.loadRecords(it) }
            )

    fun createConversation(
        recipientIds: List<Long>
    ): Maybe<Conversation> {

        // Holds the refresh started inside flatMapMaybe, so disposing the returned Maybe also
        // cancels it; until then it is a disposed placeholder.
        var friendRequestsDisposable: Disposable = Disposables.disposed()

        return retrofitService
            .createConversation(CreateConversationRequestDto(recipientIds))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapMaybe {
                // refreshFriendRequests subscribes at once, so the conversation list reloads even
                // if the converted Conversation is never consumed.
                friendRequestsDisposable = refreshFriendRequests()
                // Defers conversion; if toConversation returns null, the Maybe completes empty
                // instead of emitting.
                Maybe.fromCallable<Conversation> { converter.toConversation(it) }
            }
            .doOnDispose {
                friendRequestsDisposable.dispose()
            }
    }

    /**
     * Same conversion as createConversation, with no side effects on the cached lists.
     */
    fun getConversation(conversationId: String): Maybe<Conversation> =
        retrofitService
            .getConversation(conversationId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapMaybe {
                Maybe.fromCallable<Conversation> { converter.toConversation(it) }
            }

    fun loadMessages(conversationId: String) =
        retrofitService
            .getMessages(conversationId)
            .map {
                val meta = it.meta
                val messages = converter.toMessages(it)
                // Pairs the messages with the response cursor so onSuccess can hand both to
                // loadFromCursor together.
                Pair(messages, meta.cursor)
            }
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) },
                onSuccess = {
                    messages.loadFromCursor(it.second, it.first.toMutableList())
                }
            )

    fun loadNextMessagesPage(): Disposable {
        val cursor = messages.cursor ?: return Disposables.disposed()

        return retrofitService
            .messagesNextPage(cursor)
            .doOnSubscribe {
                messages.startLoading()
            }
            .map {
                val meta = it.meta
                Pair(converter.toMessages(it), meta.cursor)
            }
            .onErrorReturn {
                // A failed page is reported and turned into an empty page that keeps the old
                // cursor, so appendWithCursor still runs and a later call retries from the same
                // cursor.
                errorSubject.onNext(BasicError(it))
                Pair(emptyList(), cursor)
            }
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) },
                onSuccess = { messages.appendWithCursor(it.second, it.first.toMutableList()) }
            )
    }

    fun createMessage(
        conversationId: String, content: String
    ): Single<ConversationMessage> {

        // Same deferred-dispose pattern as createConversation, here for two side loads.
        var friendRequestsDisposable: Disposable = Disposables.disposed()
        var messagesDisposable: Disposable = Disposables.disposed()

        return retrofitService
            .createMessage(conversationId, CreateMessageParamsDto(content))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                val result = converter.toMessage(it.message)!!
                // Both reloads start only after the sent message has converted. Their own errors
                // go to errorSubject, not to this Single.
                friendRequestsDisposable = refreshFriendRequests()
                messagesDisposable = loadMessages(conversationId)
                result
            }
            .doOnDispose {
                friendRequestsDisposable.dispose()
                messagesDisposable.dispose()
            }
    }

    fun markMessageRead(messageId: String): Single<String> {

        return retrofitService
            .markMessageRead(messageId, "")
            .toSingle { messageId }
    }

    fun observeMessages(): Observable<EndlessList<ConversationMessage>> {
        return messages.eventSubject
    }


    /**
     * Makes no request; it returns the friends event stream that getFriends, searchFriends and
     * loadNextFriendsPage fill.
     */
    fun loadFriendsPage(): Observable<EndlessList<Friend>> {
        return friends.eventSubject
    }

    fun loadNextFriendsPage(): Disposable  {
        val cursor = friends.cursor ?: return Disposables.disposed()

        return retrofitService
            .friendsNextPage(cursor)
            .doOnSubscribe {
                friends.startLoading()
            }
            .map {
                val meta = it.meta
                // When the response has no meta, the cursor passed on is null.
                Pair(converter.toFriends(it), meta?.cursor)
            }
            .onErrorReturn {
                errorSubject.onNext(BasicError(it))
                Pair(emptyList(), cursor)
            }
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) },
                onSuccess = { friends.appendWithCursor(it.second, it.first) }
            )
    }

    /**
     * Fetches friend requests, then reads conversationsSync inside the same map on the io
     * scheduler. It rebuilds the whole conversation list with requests first, and resets its
     * cursor.
     */
    fun refreshFriendRequests(): Disposable =
        retrofitService
            .getFriendRequests("1", "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // Conversion may yield nulls, which filterNotNull drops below.
                val friendRequests = it.friendRequests.map { request -> converter.toFriend(request) }

                val conversations = retrofitService.conversationsSync
                val conversationsMeta = converter.toConversationsWithMeta(conversations)

                // At most 10 pending requests are shown ahead of the conversations
                val result = ArrayList<ConversationListItem>()
                // For example, 14 requests and 20 conversations give a 30-entry list: the first 10
                // requests, then all 20 conversations.
                friendRequests.filterNotNull().take(10).mapTo(result) { friend -> ConversationListItem.RequestItem(friend) }
                conversationsMeta.conversations.mapTo(result) { conversation -> ConversationListItem.ConversationItem(conversation) }

                // The cursor is stored before onSuccess loads the records, so
                // hasCurrentConversation can turn true just before observers see the new list.
                conversationItems.cursor = conversationsMeta.cursor
                result
            }
            .subscribeBy(
                onError = { errorSubject.onNext(BasicError(it)) },
                onSuccess = {
                    conversationItems.loadRecords(it)
                }
            )

    /**
     * Reloads the first page of conversations, whose read flags [hasPendingMessages] reads.
     */
    fun loadUnread(): Disposable = refreshFriendRequests()

    /**
     * True when a loaded conversation holds messages the user has not read.
     */
    fun hasPendingMessages(): Boolean =
        conversationItems.stateSubject.value?.list.orEmpty()
            .any { it is ConversationListItem.ConversationItem && !it.conversation.isRead }

    /**
     * Marks the whole conversation read on the server, then the loaded copy of it. A failure is
     * only logged, so the conversations list keeps what it shows.
     */
    fun markConversationRead(conversationId: String): Disposable =
        retrofitService
            .markConversationRead(conversationId, "")
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { Timber.e(it, "markConversationRead($conversationId) failed") },
                onComplete = {
                    conversationItems.stateSubject.value?.list.orEmpty()
                        .filterIsInstance<ConversationListItem.ConversationItem>()
                        .filter { it.id == conversationId }
                        .forEach { it.conversation.markAsRead() }
                }
            )
}
