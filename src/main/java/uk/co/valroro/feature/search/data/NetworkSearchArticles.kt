/*
 * Fetches one page of article search results by chaining three requests on RxJava Singles: the
 * paywall first, then the owned products, then the search response. Each step hands its result
 * down as a parameter, so buildPage receives all three and turns the asset DTOs into Asset.Article
 * values with pagination meta. A failing step fails the returned Single, and the later requests
 * are not made. The API objects come from their providers on every access instead of being stored.
 */
package uk.co.valroro.feature.search.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.folder.data.AssetDto
import uk.co.valroro.feature.folder.data.AssetMapper
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PurserApi
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.pagination.domain.PaginationMeta

class NetworkSearchArticles @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val searchApiProvider: Provider<SearchApi>,
    private val assetMapper: AssetMapper,
    private val metaMapper: MetaDto.Mapper,
    private val getPaywall: GetPaywall
) {
    /**
     * This is a getter, so each access builds a new PurserApi from the provided Retrofit.
     */
    private val purserApi get() = retrofitProvider.get().create(PurserApi::class.java)
    private val searchApi get() = searchApiProvider.get()

    /**
     * The offset is passed unchanged to the search API.
     */
    fun searchArticlesPaged(query: String, offset: Int): Single<Page<Asset.Article>> {
        return getPaywall().flatMap { paywall ->
            fetchOwnedThenSearch(query, offset, paywall)
        }
    }

    private fun fetchOwnedThenSearch(
        query: String,
        offset: Int,
        paywall: Paywall
    ): Single<Page<Asset.Article>> {
        // Owned products are requested only after the paywall has resolved.
        return purserApi.ownedProducts().flatMap { ownedProducts ->
            mapSearchArticles(query, offset, paywall, ownedProducts)
        }
    }

    private fun mapSearchArticles(
        query: String,
        offset: Int,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto
    ): Single<Page<Asset.Article>> {
        return searchApi.searchArticles(query, offset).map { response ->
            buildPage(paywall, ownedProducts, response)
        }
    }

    private fun buildPage(
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
        response: SearchArticlesDto
    ): Page<Asset.Article> {
        val meta = toMeta(response)
        // A null asset list gives an empty data list instead of failing.
        val assets = mapAssetsToArticles(response.assets.orEmpty(), paywall, ownedProducts)
        return Page(data = assets, meta = meta)
    }

    // Only assets that map successfully and are articles are kept.
    private fun mapAssetsToArticles(
        dtoList: List<AssetDto>,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto
    ): List<Asset.Article> {
        // Example: three DTOs, where one maps to null and one to a non-article asset, leave a
        // single article in the page.
        return dtoList.mapNotNull {
            assetMapper.map(it, paywall, ownedProducts)
        }.filterIsInstance<Asset.Article>()
    }

    // Falls back to default pagination meta when the response has none.
    private fun toMeta(response: SearchArticlesDto) =
        response.meta?.let { metaMapper.map(it) } ?: PaginationMeta()

    /**
     * The page argument is forwarded as the offset, unchanged.
     */
    operator fun invoke(text: String, page: Int): Single<Page<Asset.Article>> = searchArticlesPaged(text, page)
}
