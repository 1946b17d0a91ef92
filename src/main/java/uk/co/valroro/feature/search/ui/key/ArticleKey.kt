package uk.co.valroro.feature.search.ui.key

import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.lib.pageelement.PageElement

/**
 * The same article id means the same row; a changed article updates that row.
 */
class ArticleKey(val article: Asset.Article) : PageElement.Key {
    override fun isSameItem(newItem: PageElement.Key): Boolean =
        newItem is ArticleKey && newItem.article.id == article.id

    override fun isContentSame(newItem: PageElement.Key): Boolean =
        newItem is ArticleKey && newItem.article == article
}
