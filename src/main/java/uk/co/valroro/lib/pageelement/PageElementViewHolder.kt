package uk.co.valroro.lib.pageelement

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Binds one page element. Suspending text setters started by a bind are cancelled by the next bind,
 * so a recycled row never receives text of the item it showed before.
 */
abstract class PageElementViewHolder<Model : PageElement>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val job: Job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main.immediate + job)

    fun bindElement(model: Model) {
        job.cancelChildren()
        bind(model)
    }

    protected abstract fun bind(model: Model)

    protected fun launchSetText(setText: SetText, view: android.widget.TextView) {
        scope.launch { setText.setTextTo(view) }
    }
}

/**
 * Gives a view type for the elements it handles and creates their view holders; null for
 * everything else.
 */
interface PageElementViewHolderFactory {
    fun <Model : PageElement> createViewHolder(parent: View, viewType: Int): PageElementViewHolder<Model>?

    fun getViewType(item: PageElement): Int?
}

/**
 * Last resort for elements no registered factory handles: an empty row of view type 0.
 */
class BasePageElementViewHolderFactory : PageElementViewHolderFactory {
    override fun <Model : PageElement> createViewHolder(parent: View, viewType: Int): PageElementViewHolder<Model> =
        object : PageElementViewHolder<Model>(View(parent.context)) {
            override fun bind(model: Model) = Unit
        }

    override fun getViewType(item: PageElement): Int = 0
}
