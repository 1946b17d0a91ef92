/*
 * Drives a search screen: text from setQuery goes through a relay that is debounced and
 * deduplicated, is saved into the SavedStateHandle, and then either loads default suggestions
 * (blank text) or runs a full search across several network sources. Both paths cancel the
 * previous request through the shared CompositeDisposable, post a Loading state, and end by
 * posting a Ready, NoResults or failure Result into searchState, which the UI reads through
 * getSearchState. Results become a flat list of PageElement rows: each section is a header plus at
 * most three items, built by per-type factories that share one post colour family. Every analytics
 * event carries the per-instance sessionId and the current query.
 */
package uk.co.valroro.feature.search.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.PublishRelay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.primeCache
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveGroups
import uk.co.valroro.feature.hashtag.domain.HashtagFilter
import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.feature.hashtag.domain.SearchHashtags
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.search.analytics.SearchArticleClick
import uk.co.valroro.feature.search.analytics.SearchArticleViewAll
import uk.co.valroro.feature.search.analytics.SearchFoldersViewAll
import uk.co.valroro.feature.search.analytics.SearchHashtagClick
import uk.co.valroro.feature.search.analytics.SearchMemberClick
import uk.co.valroro.feature.search.analytics.SearchMemberViewAll
import uk.co.valroro.feature.search.analytics.SearchOpen
import uk.co.valroro.feature.search.data.GroupFilter
import uk.co.valroro.feature.search.data.NetworkSearchArticles
import uk.co.valroro.feature.search.data.NetworkSearchEvents
import uk.co.valroro.feature.search.data.NetworkSearchFolders
import uk.co.valroro.feature.search.data.NetworkSearchGroups
import uk.co.valroro.feature.search.data.NetworkSearchMembers
import uk.co.valroro.feature.search.data.NetworkSearchPosts
import uk.co.valroro.feature.search.ui.component.ArticlePageElementFactory
import uk.co.valroro.feature.search.ui.component.EventPageElementFactory
import uk.co.valroro.feature.search.ui.component.FolderPageElementFactory
import uk.co.valroro.feature.search.ui.component.GroupPageElementFactory
import uk.co.valroro.feature.search.ui.component.HashtagPageElementFactory
import uk.co.valroro.feature.search.ui.component.MemberPageElementFactory
import uk.co.valroro.feature.search.ui.component.PostPageElementFactory
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.androidx.lifecycle.SingleLiveData
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.resources.R
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Result

@HiltViewModel
class SearchViewModel
    @Inject
    constructor(
        application: Application,
        private val savedStateHandle: SavedStateHandle,
        private val searchHashtags: SearchHashtags,
        private val analyticsClient: AnalyticsClient,
        observeGroups: ObserveGroups,
        private val networkSearchGroups: NetworkSearchGroups,
        private val getConfiguration: GetConfiguration,
        private val searchArticles: NetworkSearchArticles,
        private val searchFolders: NetworkSearchFolders,
        private val searchPosts: NetworkSearchPosts,
        private val networkSearchMembers: NetworkSearchMembers,
        private val networkSearchEvents: NetworkSearchEvents,
        postPageElementFactoryFactory: PostPageElementFactory.Factory,
        memberPageElementFactoryFactory: MemberPageElementFactory.Factory,
        hashtagPageElementFactoryFactory: HashtagPageElementFactory.Factory,
        articlePageElementFactoryFactory: ArticlePageElementFactory.Factory,
        folderPageElementFactoryFactory: FolderPageElementFactory.Factory,
        groupPageElementFactoryFactory: GroupPageElementFactory.Factory,
        eventPageElementFactoryFactory: EventPageElementFactory.Factory,
    ) : ViewModel() {
        // One colour family is built from the application and passed to all seven element
        // factories below, so every section of the list is styled with the same colours.
        private val postColors = ColorFamily.Post(application)
        private val postElements = postPageElementFactoryFactory.create(postColors)
        private val memberElements = memberPageElementFactoryFactory.create(postColors)
        private val hashtagElements = hashtagPageElementFactoryFactory.create(postColors)
        private val articleElements = articlePageElementFactoryFactory.create(postColors)
        private val folderElements = folderPageElementFactoryFactory.create(postColors)
        private val groupElements = groupPageElementFactoryFactory.create(postColors)
        private val eventElements = eventPageElementFactoryFactory.create(postColors)
        val errors = SingleLiveData<SingleUseEvent<Throwable>>()

        // The search query, kept in the saved state handle
        val query =
            savedStateHandle.getLiveData(
                key = QUERY_ARG_KEY,
                initialValue = "",
            )

        // LiveData of the current search state
        private val searchState =
            MutableLiveData<Result<SearchState>>()

        // Subscriptions of the running search or default suggestions
        private val disposables = CompositeDisposable()

        // Random per ViewModel instance and attached to every analytics event sent below, so the
        // events of one search screen can be grouped. It is declared above init because
        // trackSearchOpened reads it there.
        val sessionId = UUID.randomUUID().toString()

        // Starts as an already-disposed placeholder so onCleared can call dispose on it without a
        // null check; subscribeToQueryChanges replaces it with the live subscription.
        private var queryDisposable: Disposable = Disposables.disposed()
        private var searchDisposable: Disposable = queryDisposable
        // Receives raw text from setQuery and must be initialised before the init block, which
        // subscribes to it. A relay never emits error or completion, so neither can reach the
        // pipeline from this side.
        private val queryRelay: PublishRelay<String> = PublishRelay.create()

        // Each call reads fields already initialised above. subscribeToQueryChanges emits the
        // saved query at once, so a restored screen reruns its last search or suggestions without
        // user input.
        init {
            primeCache(observeGroups)
            trackSearchOpened()
            subscribeToQueryChanges()
        }

        // UI-facing states, wrapped in Result by searchState; failures use Result.failure rather
        // than a subtype. Loading carries no items, while Ready and NoResults carry rows,
        // NoResults always with the empty list from buildSearchState.
        interface SearchState {
            data class Loading(
                override val query: String?,
            ) : SearchState

            data class Ready(
                val items: List<PageElement>,
                override val query: String?,
            ) : SearchState

            data class NoResults(
                val items: List<PageElement>,
                override val query: String?,
            ) : SearchState

            /**
             * Nullable because each state copies query.value, the LiveData value, at the moment
             * the state is built.
             */
            val query: String?
        }

        // Exposes the mutable LiveData itself; every state change in this class goes through
        // postValue on it, so values may be set from background threads.
        fun getSearchState(): MutableLiveData<Result<SearchState>> = searchState

        private fun subscribeToQueryChanges() {
            // debounce waits for 500 ms without new text, so typing c, ca, cat quickly yields only
            // cat; distinctUntilChanged then drops a repeat of the last emitted text, so typing a
            // letter and deleting it before a pause does not rerun the search. The saved query is
            // merged in and emitted immediately at subscription, bypassing both operators.
            queryDisposable =
                queryRelay
                    .debounce(QUERY_TIMEOUT, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .mergeWith(Observable.just(query.value))
                    .doOnNext {
                        // Runs on the thread that emitted, which for debounced values is the
                        // debounce scheduler, hence postValue. query.value is read here before
                        // saveQuery stores the new text further down.
                        searchState.postValue(
                            Result.success(
                                SearchState.Loading(query = query.value),
                            ),
                        )
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { throwable -> Timber.e(throwable, "Error processing query change") },
                        onNext = { value ->
                            saveQuery(value)
                            runQueryUpdate(value)
                        },
                    )
        }

        // Blank means empty or whitespace only, so a query of spaces shows the default suggestions
        // rather than searching.
        private fun runQueryUpdate(query: String) {
            if (query.isBlank()) loadDefaultSuggestions() else runSearch(query)
        }

        // Writing through the handle also updates the query LiveData, since getLiveData returns a
        // LiveData bound to the same key, and keeps the text across process death.
        private fun saveQuery(query: String) {
            savedStateHandle[QUERY_ARG_KEY] = query
        }

        // Null is mapped to an empty string because the relay cannot carry null; an empty value
        // leads to the default suggestions after the debounce.
        fun setQuery(newQuery: String?) {
            queryRelay.accept(newQuery ?: "")
        }

        // Reruns the current query at once, skipping the debounce and the duplicate filter, for
        // example to retry after a failure. A null query falls back to an empty string and so to
        // suggestions.
        fun refreshQuery() {
            runQueryUpdate(query.value ?: "")
        }

        private fun loadDefaultSuggestions() {
            // clear disposes the running search or suggestions request so a slower earlier
            // response cannot overwrite the new state. Unlike dispose, clear leaves the container
            // usable for the add below.
            disposables.clear()
            disposables.add(
                defaultSuggestions()
                    .doOnSubscribe { disposable ->
                        searchState.postValue(
                            Result.success(
                                SearchState.Loading(query.value),
                            ),
                        )
                    }.subscribeBy(
                        onError = ::reportSearchFailure,
                        onSuccess = { items ->
                            searchState.postValue(
                                Result.success(
                                    SearchState.Ready(items, query.value),
                                ),
                            )
                        },
                    ),
            )
        }

        // Zips three requests; a failure in any one fails the whole Single, which
        // loadDefaultSuggestions reports as a failure Result. Sections are added in the order
        // groups, events, trending hashtags, and a section is left out entirely when its list is
        // empty.
        private fun defaultSuggestions(): Single<List<PageElement>> {
            // Sorting happens before take(PREVIEW_LIMIT) below, so counts 5, 20, 8, 12 show 20, 12
            // and 8, with View all visible because 4 exceeds 3.
            val trendingTags =
                searchHashtags(
                    filter = HashtagFilter.TRENDING,
                    query = "",
                ).map { it.sorted() }
            val events = networkSearchEvents("")
            val groups = networkSearchGroups(query = "", groupFilter = GroupFilter.ALL)
            return Single
                .zip(
                    trendingTags,
                    events,
                    groups,
                ) { trendingTags, events, groups ->
                    mutableListOf<PageElement>().apply {
                        // With five groups the header shows View all (5 > 3) and only the first
                        // three rows follow; with three or fewer, View all is hidden.
                        when (groups.isNotEmpty()) {
                            true -> {
                                add(
                                    groupElements
                                        .header(
                                            title = R.string.search_groups_suggestions_title,
                                            isViewAllVisible = { groups.size > PREVIEW_LIMIT },
                                        ),
                                )
                                // take returns the whole list when it holds fewer than
                                // PREVIEW_LIMIT items, so no bounds check is needed.
                                for (group in groups.take(PREVIEW_LIMIT))
                                    add(
                                        groupElements.item(
                                            group = group,
                                        ),
                                    )
                            }

                            false -> Unit
                        }
                        when (events.isNotEmpty()) {
                            true -> {
                                addEventElements(this, events)
                            }

                            false -> Unit
                        }
                        // Trending hashtags come last in the suggestions, each row flagged as
                        // trending.
                        when (trendingTags.isNotEmpty()) {
                            true -> {
                                add(
                                    hashtagElements.header(
                                        title = R.string.search_trending_hashtags_title,
                                        isViewAllVisible = { trendingTags.size > PREVIEW_LIMIT },
                                    ),
                                )
                                for (trending in trendingTags.take(PREVIEW_LIMIT))
                                    add(hashtagElements.onFeed(trending, isOnTrending = true))
                            }

                            false -> Unit
                        }
                    }
                }
        }

        // Shared by the suggestions and the search results so events look the same in both. It
        // appends one header, whose View all shows when there are more than PREVIEW_LIMIT events,
        // then at most that many rows, to the list passed in.
        private fun addEventElements(
            elements: MutableList<PageElement>,
            events: List<Event>,
        ) {
            elements.add(
                eventElements.header(
                    isViewAllVisible = { events.size > PREVIEW_LIMIT },
                ),
            )
            for (event in events.take(PREVIEW_LIMIT))
                elements.add(
                    eventElements.item(
                        event = event,
                    ),
                )
        }

        // Default suggestions list the trending hashtags by descending count
        private fun List<HashtagItem>.sorted(): List<HashtagItem> = this.sortedByDescending { it.count }

        private fun runSearch(text: String) {
            // Clearing first cancels the previous search, so state is only posted for the newest
            // query.
            disposables.clear()

            // Reads only the first configuration value; firstOrError turns a stream that completes
            // without one into an error, which ends in reportSearchFailure. The flags on that
            // value decide whether posts and folders are queried at all.
            val searchConfiguredForUser =
                getConfiguration()
                    .take(1)
                    .firstOrError()
                    .flatMap<SearchState> { config ->
                        val memberSearchResults =
                            networkSearchMembers(
                                text = text,
                                page = 1,
                            ).map { it.data }
                                .onErrorReturn { emptyList() }

                        val trendingSearchResults =
                            searchHashtags(
                                filter = HashtagFilter.TRENDING,
                                query = text,
                            ).onErrorReturn { emptyList() }

                        val articlesSearchResult =
                            searchArticles(
                                text = text,
                                page = 1,
                            ).map { it.data }
                                .onErrorReturn { emptyList() }

                        val groupsSearchResult =
                            networkSearchGroups(
                                query = text,
                                groupFilter = GroupFilter.ALL,
                            ).onErrorReturn { emptyList() }

                        // Unlike the other sources, the enabled posts request has no
                        // onErrorReturn, so its error fails the zip and the whole search reports a
                        // failure Result. Every other source turns its own error into an empty
                        // list, and then only its section disappears.
                        val postsSearchResult =
                            when (config.postsSearchEnabled) {
                                true ->
                                    searchPosts(
                                        text = text,
                                        page = 1,
                                    ).map { it.data }
                                // When disabled, an already empty Single keeps the zip shape
                                // without sending a request.
                                false -> Single.just(emptyList<Post>())
                            }

                        val foldersSearchResult =
                            when (config.folderSearchEnabled) {
                                true ->
                                    searchFolders(
                                        text = text,
                                        page = 1,
                                    ).map { it.data }
                                        .onErrorReturn { emptyList() }
                                false -> Single.just(emptyList<Folder>())
                            }

                        val eventSearchResult =
                            networkSearchEvents(
                                text = text,
                            ).onErrorReturn { emptyList() }

                        // Zip waits for all seven sources before building the list. The lambda
                        // parameters follow the argument order, so reordering the sources means
                        // reordering the parameters to match.
                        Single
                            .zip(
                                postsSearchResult,
                                groupsSearchResult,
                                memberSearchResults,
                                trendingSearchResults,
                                articlesSearchResult,
                                foldersSearchResult,
                                eventSearchResult,
                            ) { allPosts, groups, members, hashtags, articles, folders, events ->
                                buildResultElements(
                                    isPostsEnabled = config.postsSearchEnabled,
                                    posts = allPosts,
                                    folders = folders,
                                    groups = groups,
                                    members = members,
                                    articles = articles,
                                    hashtags = hashtags,
                                    events = events,
                                )
                            }.map { items ->
                                buildSearchState(items = items)
                            }
                    }

            // doOnSubscribe posts Loading before any request starts; the state is posted again as
            // success or failure when the zip completes.
            disposables.add(
                searchConfiguredForUser
                    .doOnSubscribe { disposable ->
                        searchState.postValue(
                            Result.success(
                                SearchState.Loading(query.value),
                            ),
                        )
                    }.subscribeBy(
                        onSuccess = ::publishState,
                        onError = ::reportSearchFailure,
                    ),
            )
        }

        // An empty element list, meaning every source returned nothing, becomes NoResults; any
        // section at all makes it Ready.
        private fun buildSearchState(items: List<PageElement>): SearchState {
            var items = items
            return when (items.isEmpty()) {
                false ->
                    SearchState.Ready(
                        items,
                        query.value,
                    )

                true -> {
                    items = emptyList()
                    SearchState.NoResults(items, query.value)
                }
            }
        }

        // Sections go in a fixed order: posts, folders, groups, members, articles, hashtags,
        // events. Each appears only when its list is non-empty, and posts also need the enabled
        // flag. isViewAllVisible is a lambda over the captured full list, so it reflects the total
        // count, not the three rows shown.
        private fun buildResultElements(
            isPostsEnabled: Boolean,
            posts: List<Post>,
            folders: List<Folder>,
            groups: List<Group>,
            members: List<Friend>,
            articles: List<Asset.Article>,
            hashtags: List<HashtagItem>,
            events: List<Event>,
        ): MutableList<PageElement> =
            mutableListOf<PageElement>().apply {
                // A when with a single branch acts as an if here; nothing is added when the
                // condition is false.
                when {
                    // Posts Search
                    isPostsEnabled && posts.isNotEmpty() -> {
                        add(
                            postElements.header(
                                isViewAllVisible = { posts.size > PREVIEW_LIMIT },
                            ),
                        )
                        posts.take(PREVIEW_LIMIT).forEach { post ->
                            add(
                                postElements.item(
                                    post = post,
                                ),
                            )
                        }
                    }
                }
                // Folders Search
                when {
                    folders.isNotEmpty() -> {
                        add(
                            folderElements.header(
                                isViewAllVisible = { folders.size > PREVIEW_LIMIT },
                            ),
                        )
                        folders.take(PREVIEW_LIMIT).forEach { folder ->
                            add(
                                folderElements.item(
                                    folder = folder,
                                ),
                            )
                        }
                    }
                }

                // Groups Search
                when {
                    groups.isNotEmpty() -> {
                        add(
                            groupElements.header(
                                isViewAllVisible = { groups.size > PREVIEW_LIMIT },
                            ),
                        )
                        groups.take(PREVIEW_LIMIT).forEach { group ->
                            add(
                                groupElements.item(
                                    group = group,
                                ),
                            )
                        }
                    }
                }
                // Members Search
                when {
                    members.isNotEmpty() -> {
                        add(
                            memberElements.header(
                                isViewAllVisible = { members.size > PREVIEW_LIMIT },
                            ),
                        )
                        members.take(PREVIEW_LIMIT).forEach { member ->
                            add(
                                memberElements.item(
                                    member = member,
                                ),
                            )
                        }
                    }
                }

                // Articles Search
                when {
                    articles.isNotEmpty() -> {
                        add(
                            articleElements.header(
                                isViewAllVisible = { articles.size > PREVIEW_LIMIT },
                            ),
                        )
                        articles
                            .take(PREVIEW_LIMIT)
                            .forEach { article ->
                                add(
                                    articleElements.item(
                                        article = article,
                                    ),
                                )
                            }
                    }
                }

                // Hashtags Search
                when {
                    // Unlike the suggestions path, these hashtags keep the order the search
                    // returned, and the header has no title argument.
                    hashtags.isNotEmpty() -> {
                        add(
                            hashtagElements.header(
                                isViewAllVisible = { hashtags.size > PREVIEW_LIMIT },
                            ),
                        )
                        for (trending in hashtags.take(PREVIEW_LIMIT))
                            add(hashtagElements.onFeed(trending, isOnTrending = true))
                    }
                }

                // Events Search
                when {
                    events.isNotEmpty() -> {
                        addEventElements(this, events)
                    }
                }
            }

        // postValue may be called from any thread; if several values are posted before the main
        // thread runs, observers see only the last.
        private fun publishState(state: SearchState) {
            searchState.postValue(Result.success(state))
        }

        // Logs and publishes the error as a failed Result, replacing any Loading state so the UI
        // can stop waiting.
        private fun reportSearchFailure(it: Throwable) {
            Timber.e(it)
            searchState.postValue(Result.failure(it))
        }

        // Sent once per ViewModel from init, so a configuration change that keeps the ViewModel
        // does not send it again.
        private fun trackSearchOpened() {
            analyticsClient.send(
                SearchOpen(
                    session = sessionId,
                ),
            )
        }

        // query.value.toString() turns a null query into the text null rather than failing; the
        // same holds for every tracker below.
        fun trackHashtagClick(tag: String) {
            analyticsClient.send(
                SearchHashtagClick(
                    session = sessionId,
                    query = query.value.toString(),
                    hashtag = tag,
                ),
            )
        }

        // The id is passed through unchanged as the userId field, together with the session and
        // current query.
        fun trackMemberClick(id: String) {
            analyticsClient.send(
                SearchMemberClick(
                    session = sessionId,
                    query = query.value.toString(),
                    userId = id,
                ),
            )
        }

        // Carries only the session and current query, no item id.
        fun trackMembersViewAll() {
            analyticsClient.send(
                SearchMemberViewAll(
                    session = sessionId,
                    query = query.value.toString(),
                ),
            )
        }

        // The article id is sent as given, alongside the session and current query.
        fun trackArticleClick(articleId: String) {
            analyticsClient.send(
                SearchArticleClick(
                    session = sessionId,
                    query = query.value.toString(),
                    articleId = articleId,
                ),
            )
        }

        fun trackArticlesViewAll() {
            analyticsClient.send(
                SearchArticleViewAll(
                    session = sessionId,
                    query = query.value.toString(),
                ),
            )
        }

        fun trackFoldersViewAll() {
            analyticsClient.send(
                SearchFoldersViewAll(
                    session = sessionId,
                    query = query.value.toString(),
                ),
            )
        }

        // Clears the running request and disposes the query pipeline so no state is posted after
        // the ViewModel is gone; a pending debounce would otherwise still emit into the pipeline.
        override fun onCleared() {
            disposables.clear()
            searchDisposable.dispose()
            queryDisposable.dispose()
        }

        companion object {
            /**
             * Debounce window in milliseconds used by subscribeToQueryChanges.
             */
            private const val QUERY_TIMEOUT: Long = 500
            /**
             * Maximum rows per section; a section shows View all only when its list is longer than
             * this.
             */
            private const val PREVIEW_LIMIT = 3
            /**
             * Shared key for reading and writing the query in the SavedStateHandle; public so code
             * outside this class can use the same key.
             */
            const val QUERY_ARG_KEY = "ARG_QUERY"
        }
    }
