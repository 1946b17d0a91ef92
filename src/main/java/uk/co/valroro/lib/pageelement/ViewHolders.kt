/*
 * Picks view holders and view types for page elements by asking each added factory in the order it
 * was added. The first non-null result wins, and the base factory answers when none gives one.
 */
package uk.co.valroro.lib.pageelement

import android.view.View

class ViewHolders : PageElementViewHolderFactory {
    private val factories = mutableListOf<PageElementViewHolderFactory>()
    private val baseFactory = BasePageElementViewHolderFactory()

    override fun <Model : PageElement> createViewHolder(parent: View, viewType: Int): PageElementViewHolder<Model> =
        factories.firstNotNullOfOrNull { it.createViewHolder<Model>(parent, viewType) }
            ?: baseFactory.createViewHolder(parent, viewType)

    override fun getViewType(item: PageElement): Int =
        factories.firstNotNullOfOrNull { it.getViewType(item) }
            ?: baseFactory.getViewType(item)

    /**
     * Factories added earlier are asked first, so the order of these calls sets their priority.
     */
    fun addFactory(holderFactory: PageElementViewHolderFactory) {
        factories.add(holderFactory)
    }
}
