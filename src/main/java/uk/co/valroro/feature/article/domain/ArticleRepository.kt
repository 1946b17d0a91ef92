/*
 * Wraps a Retrofit article service for fetching article assets, adding or removing likes, and
 * reading like counts. Each asset fetch first gets the paywall and passes it with the response to
 * the converter. Like changes send the request, then re-fetch the article so callers get its
 * updated asset.
 */
package uk.co.valroro.feature.article.domain

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.article.data.ArticleConverter
import uk.co.valroro.feature.article.data.ArticleResponseDto
import uk.co.valroro.feature.article.data.ArticleServiceRetrofit
import uk.co.valroro.feature.article.data.LikesResponseDto
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall

class ArticleRepository @Inject constructor(
        private val retrofitProvider: Provider<Retrofit>,
        private val getPaywall: GetPaywall,
        private val articleConverter: ArticleConverter
) {

    // A new service is created from the current Retrofit instance on every access
    private val articleService: ArticleServiceRetrofit
        get() = retrofitProvider.get().create(ArticleServiceRetrofit::class.java)

    /**
     * The like is sent for the asset id, but the re-fetch uses the article id; the fetch starts
     * only after the like request completes, and a failed request skips it.
     */
    fun addLike(assetId: String, articleId: String): Maybe<ArticleAsset> {
        return articleService.createLike("files", assetId, "")
                .andThen(fetchAssetById(articleId))
    }

    fun removeLike(assetId: String, articleId: String): Maybe<ArticleAsset> {
        return articleService.deleteLike("files", assetId)
                .andThen(fetchAssetById(articleId))
    }

    /**
     * The paywall is fetched first, so a paywall error ends the chain before any article request.
     */
    fun fetchAssetById(articleFileId: String): Maybe<ArticleAsset> {
        return getPaywall().flatMapMaybe { paywall -> fetchArticleAsset(articleFileId, paywall) }
    }

    private fun fetchArticleAsset(articleFileId: String, paywall: Paywall): Maybe<ArticleAsset> {
        return articleService.getArticleAsset(articleFileId)
                .flatMapMaybe { assetDto -> assetMaybe(assetDto, paywall) }
    }

    fun fetchLikesCount(articleId: String): Single<Int> {
        return articleService.getLikesCount("Asset", articleId)
                .map { dto -> dto.likesCount() }
    }

    /**
     * A missing likes payload counts as zero rather than null.
     */
    private fun LikesResponseDto.likesCount() = this.likesDto()?.count() ?: 0

    private fun ArticleResponseDto.toArticleAsset(paywall: Paywall) =
            articleConverter.convert(article(), paywall)

    /**
     * fromCallable turns an exception thrown during conversion into an error signal, and a null
     * result into an empty Maybe.
     */
    private fun assetMaybe(articleDto: ArticleResponseDto, paywall: Paywall): Maybe<ArticleAsset> {
        return Maybe
                .fromCallable { articleDto.toArticleAsset(paywall) }
    }
}
