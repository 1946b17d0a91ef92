/*
 * Describes a row with a main text and an optional call-to-action text, and registers a factory
 * that builds and binds such rows in code. The register extension adds a factory to ViewHolders
 * that claims view type 1 for DoubleLineTextRow items and builds the holder only for that type.
 * The holder's bind sets the click listeners and starts the text setters through launchSetText.
 */
package uk.co.valroro.lib.pageelement

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A text and, at its end, a call-to-action text, e.g. a section header with "See more".
 */
data class DoubleLineTextRow(
    val pageElementKey: PageElement.Key,
    val text: SetText,
    val cta: SetText? = null,
) : PageElement {
    override val key: PageElement.Key get() = pageElementKey

    class ViewHolder(
        itemView: View,
        private val textView: TextView,
        private val ctaView: TextView,
        private val onClick: (PageElement.Key) -> Unit,
        private val onCtaClick: (PageElement.Key) -> Unit,
    ) : PageElementViewHolder<DoubleLineTextRow>(itemView) {
        /**
         * Listeners are set again on every bind, so they report the key of the item shown now and
         * not of one this recycled row held before.
         */
        override fun bind(model: DoubleLineTextRow) {
            itemView.setOnClickListener { onClick(model.key) }
            ctaView.setOnClickListener { onCtaClick(model.key) }
            launchSetText(model.text, textView)
            val cta = model.cta
            // A text setter may hide the call to action again, so it is shown before it runs.
            ctaView.visibility = if (cta == null) View.GONE else View.VISIBLE
            if (cta != null) launchSetText(cta, ctaView)
        }
    }

    companion object {
        private const val VIEW_TYPE = 1

        /**
         * Rows are clicked through onClick; the call to action through onCtaClick, which defaults
         * to onClick.
         */
        fun ViewHolders.register(
            onClick: (PageElement.Key) -> Unit,
            onCtaClick: (PageElement.Key) -> Unit = onClick,
        ) {
            addFactory(object : PageElementViewHolderFactory {
                @Suppress("UNCHECKED_CAST")
                override fun <Model : PageElement> createViewHolder(parent: View, viewType: Int): PageElementViewHolder<Model>? {
                    // Returning null leaves other view types to the other registered factories.
                    // The cast below relies on type 1 coming only from this factory's getViewType.
                    if (viewType != VIEW_TYPE) return null
                    val context = parent.context
                    val row = RowViews.row(context)
                    val textView = RowViews.text(context)
                    val ctaView = RowViews.text(context)
                    // The main text takes the width the call to action leaves, and the call to
                    // action wraps its content at the row's end.
                    row.addView(textView, RowViews.weighted(textView))
                    row.addView(ctaView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    return ViewHolder(row, textView, ctaView, onClick, onCtaClick) as PageElementViewHolder<Model>
                }

                override fun getViewType(item: PageElement): Int? = if (item is DoubleLineTextRow) VIEW_TYPE else null
            })
        }

        /**
         * Same as register, with one handler for both the row and its call to action.
         */
        fun add(holders: ViewHolders, onClick: (PageElement.Key) -> Unit) = holders.register(onClick)
    }
}
