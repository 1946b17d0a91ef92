/*
 * Maps an article DTO into the domain ArticleAsset. It copies the ids, counts and flags, rebuilds
 * the optional sidebar, and derives locked from the premium flag and the paywall.
 */
package uk.co.valroro.feature.article.data

import javax.inject.Inject
import uk.co.valroro.feature.article.domain.ArticleAsset
import uk.co.valroro.feature.article.domain.ArticleSidebar
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * Holds no state. A null sidebar stays null, and a non-premium article is never locked whatever
 * the paywall reports.
 */
class ArticleConverter @Inject constructor() {

    /**
     * A premium article stays locked until the paywall has an active plan.
     */
    fun convert(dto: ArticleDto, paywall: Paywall): ArticleAsset =
        ArticleAsset(
            id = dto.id,
            title = dto.title,
            shareUrl = dto.shareUrl,
            commentsCount = dto.commentsCount,
            likesCount = dto.likesCount,
            liked = dto.liked,
            locked = dto.premium && !paywall.isUnlocked(),
            sidebar = dto.sidebar?.let { ArticleSidebar(it.headerVisible, it.footerVisible, it.shareText) },
        )
}
