/*
 * Immutable models of an article asset and its sidebar settings, each giving its constructor
 * values back only through same-named accessor methods; ArticleVM and ArticleCommentsViewModel
 * read the title, like count and liked flag from an asset.
 */
package uk.co.valroro.feature.article.domain

class ArticleAsset(
    private val id: String,
    private val title: String?,
    private val shareUrl: String?,
    private val commentsCount: Int,
    private val likesCount: Int,
    private val liked: Boolean,
    private val locked: Boolean,
    private val sidebar: ArticleSidebar?,
) {
    fun id(): String = id
    fun title(): String? = title
    fun shareUrl(): String? = shareUrl
    fun commentsCount(): Int = commentsCount
    fun likesCount(): Int = likesCount
    fun liked(): Boolean = liked
    fun locked(): Boolean = locked
    fun sidebar(): ArticleSidebar? = sidebar
}

/**
 * The sidebar settings of an asset; an asset may carry none.
 */
class ArticleSidebar(
    private val headerVisible: Boolean,
    private val footerVisible: Boolean,
    private val shareText: String?,
) {
    fun headerVisible(): Boolean = headerVisible
    fun footerVisible(): Boolean = footerVisible
    fun shareText(): String? = shareText
}
