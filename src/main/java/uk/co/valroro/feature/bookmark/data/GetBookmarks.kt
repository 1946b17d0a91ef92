/*
 * Loads one page of bookmarks by chaining single-shot sources in a fixed order: the first groups
 * snapshot, the bookmark list request, the first configuration, the paywall and the owned-products
 * request. All of them are then handed to BookmarkMapper. Each step starts only after the previous
 * one succeeds, through flatMap, so any failure ends the chain. A 404 from any step becomes an
 * empty page.
 */
package uk.co.valroro.feature.bookmark.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import retrofit2.Retrofit
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.bookmark.domain.BookmarkGetParams
import uk.co.valroro.feature.bookmark.domain.BookmarkType
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveGroups
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PurserApi
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.pagination.domain.Page

class GetBookmarks @Inject constructor(
    private val bookmarkMapper: BookmarkMapper,
    private val observeGroups: ObserveGroups,
    private val getPaywall: GetPaywall,
    private val getConfiguration: GetConfiguration,
    private val apiProvider: Provider<BookmarkApi>,
    private val retrofit: Provider<Retrofit>
) {

    fun loadBookmarks(params: BookmarkGetParams): Single<Page<Bookmark>> {
        // Types are worked out eagerly, when the Single is built, not on subscription.
        val types = getTypes(params)
        // Only the first groups emission is used. If the stream completes without emitting,
        // firstOrError fails the chain with NoSuchElementException.
        val observeGroupList = observeGroups()
            .take(1)
            .firstOrError()
            .map { it.data }

        return observeGroupList
            .flatMap { groupList -> fetchBookmarks(params, types, groupList) }
            .onErrorResumeNext { throwable -> mapBookmarkError(throwable) }
    }

    /**
     * Null entries are skipped. For example, [POST, null, FOLDER] gives ["Post", "Folder"], and an
     * all-null or empty list gives an empty array, so no type filter is sent.
     */
    private fun getTypes(params: BookmarkGetParams) = params.bookmarkTypes.mapNotNull { bookmarkType ->
        when (bookmarkType) {
            BookmarkType.POST -> "Post"
            BookmarkType.FOLDER -> "Folder"
            null -> null
        }
    }.toTypedArray()

    private fun fetchBookmarks(
        params: BookmarkGetParams,
        types: Array<String>,
        groupList: List<Group>
    ): Single<Page<Bookmark>> = apiProvider.get()
        .getBookmarks(params.perPage, params.page, *types)
        .flatMap { bookmarks -> loadConfiguration(bookmarks, groupList) }

    private fun loadConfiguration(
        bookmarks: BookmarkListDto,
        groupList: List<Group>
    ): Single<Page<Bookmark>> = observeConfiguration()
        .flatMap { configuration -> loadBookmarksWithConfig(bookmarks, groupList, configuration) }

    private fun loadBookmarksWithConfig(
        bookmarks: BookmarkListDto,
        groupList: List<Group>,
        configuration: Configuration
    ): Single<Page<Bookmark>> = observePaywall()
        .flatMap { paywall -> loadOwnedProducts(bookmarks, groupList, configuration, paywall) }

    /**
     * Owned products are fetched for every page load, after the paywall has resolved.
     */
    private fun loadOwnedProducts(
        bookmarks: BookmarkListDto,
        groupList: List<Group>,
        configuration: Configuration,
        paywall: Paywall
    ): Single<Page<Bookmark>> = createPurserApi().ownedProducts()
        .map { ownedProducts ->
            mapBookmarksPage(
                bookmarks,
                groupList,
                paywall,
                configuration,
                ownedProducts
            )
        }

    private fun mapBookmarksPage(
        bookmarks: BookmarkListDto,
        groupList: List<Group>,
        paywall: Paywall,
        configuration: Configuration,
        ownedProducts: OwnedProductsDto
    ): Page<Bookmark> = bookmarkMapper.mapBookmarks(
        dto = bookmarks,
        groupList = groupList,
        ownedProducts = ownedProducts,
        homeNavigation = configuration.homeNavigation,
        paywall = paywall
    )

    /**
     * Only the current configuration is needed, so later emissions are ignored; a stream that
     * completes empty fails the chain.
     */
    private fun observeConfiguration(): Single<Configuration> =
        getConfiguration()
            .take(1)
            .firstOrError()

    private fun observePaywall(): Single<Paywall> =
        getPaywall()

    // A 404 means there are no bookmarks, so it yields an empty page
    private fun mapBookmarkError(it: Throwable): Single<Page<Bookmark>> =
        if (it is HttpException && it.code() == 404) {
            Single.just(Page.emptyPage())
        } else {
            Single.error(it)
        }

    /**
     * A new PurserApi proxy is created from the provided Retrofit on every call.
     */
    private fun createPurserApi(): PurserApi {
        return retrofit.get()
            .create(PurserApi::class.java)
    }

}
