/*
 * Gson models for the article endpoint's JSON: a response wrapping one article, that article's
 * fields, and its optional sidebar. Each property is bound to its snake_case key by
 * SerializedName.
 */
package uk.co.valroro.feature.article.data

import com.google.gson.annotations.SerializedName

/**
 * The article is private and read through article(); getArticleAsset emits this wrapper.
 */
class ArticleResponseDto(
    @SerializedName("article")
    private val article: ArticleDto,
) {
    fun article(): ArticleDto = article
}

class ArticleDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("comments_count")
    val commentsCount: Int = 0,
    @SerializedName("likes_count")
    val likesCount: Int = 0,
    @SerializedName("liked")
    val liked: Boolean = false,
    @SerializedName("premium")
    val premium: Boolean = false,
    @SerializedName("sidebar")
    val sidebar: ArticleSidebarDto? = null,
)

/**
 * ArticleConverter turns this DTO into ArticleSidebar, field by field.
 */
class ArticleSidebarDto(
    @SerializedName("header_visible")
    val headerVisible: Boolean = true,
    @SerializedName("footer_visible")
    val footerVisible: Boolean = true,
    @SerializedName("share_text")
    val shareText: String? = null,
)
