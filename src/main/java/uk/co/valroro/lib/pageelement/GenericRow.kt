/*
 * Describes a row with a fixed-size image and an optional badge, followed by a title and a
 * subtitle, and registers factories that build and bind it. Each register call adds a factory for
 * one ImageDimension, with a view type of 100 plus the dimension's ordinal. That factory's
 * getViewType claims only GenericRow items of its dimension, so a row whose dimension has no
 * registration gets no type from these factories.
 */
package uk.co.valroro.lib.pageelement

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * An image at the start, then a title (cta) and a subtitle. setBadge draws on the small badge view
 * over the image's bottom end corner; without it the badge stays hidden.
 */
data class GenericRow(
    val pageElementKey: PageElement.Key,
    val cta: SetText? = null,
    val subtitle: SetText? = null,
    val image: SetImage? = null,
    val setBadge: ((ImageView) -> Unit)? = null,
    val imageDimension: ImageDimension = ImageDimension.RECT,
) : PageElement {
    override val key: PageElement.Key get() = pageElementKey

    class ViewHolder(
        itemView: View,
        private val imageView: ImageView,
        private val badgeView: ImageView,
        private val titleView: TextView,
        private val subtitleView: TextView,
        private val onClick: (PageElement.Key) -> Unit,
    ) : PageElementViewHolder<GenericRow>(itemView) {
        override fun bind(model: GenericRow) {
            itemView.setOnClickListener { onClick(model.key) }
            bindText(titleView, model.cta)
            bindText(subtitleView, model.subtitle)
            // Unlike GenericMoreRow, this row does not hide the image view when there is no image.
            // It only empties the view, which clears any picture of the item this row showed
            // before.
            imageView.setImageDrawable(null)
            model.image?.setImage(imageView)
            val setBadge = model.setBadge
            // Without setBadge the badge is emptied and hidden. With it, visibility is left to
            // setBadge: the frame creates the badge GONE, so a setter that does not make it
            // visible leaves it unseen.
            if (setBadge == null) {
                badgeView.setImageDrawable(null)
                badgeView.visibility = View.GONE
            } else {
                setBadge(badgeView)
            }
        }

        private fun bindText(view: TextView, setText: SetText?) {
            view.visibility = if (setText == null) View.GONE else View.VISIBLE
            if (setText != null) launchSetText(setText, view)
        }
    }

    companion object {
        private const val VIEW_TYPE_BASE = 100

        /**
         * One registration per image dimension, since the image size is fixed when the row is
         * created.
         */
        fun ViewHolders.register(dimension: ImageDimension, onClick: (PageElement.Key) -> Unit) {
            // For example, RECT (ordinal 0) gives 100 and GROUP (ordinal 1) gives 101, apart from
            // DoubleLineTextRow's 1 and GenericMoreRow's 200.
            val viewType = VIEW_TYPE_BASE + dimension.ordinal
            addFactory(object : PageElementViewHolderFactory {
                @Suppress("UNCHECKED_CAST")
                override fun <Model : PageElement> createViewHolder(parent: View, viewType: Int): PageElementViewHolder<Model>? {
                    if (viewType != VIEW_TYPE_BASE + dimension.ordinal) return null
                    val context = parent.context
                    val row = RowViews.row(context)
                    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                    val badgeView = ImageView(context)
                    row.addView(RowViews.imageFrame(context, dimension, imageView, badgeView))
                    val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                    val titleView = RowViews.text(context)
                    val subtitleView = RowViews.text(context)
                    column.addView(titleView)
                    column.addView(subtitleView)
                    row.addView(column, RowViews.weighted(column))
                    return ViewHolder(row, imageView, badgeView, titleView, subtitleView, onClick) as PageElementViewHolder<Model>
                }

                override fun getViewType(item: PageElement): Int? =
                    if (item is GenericRow && item.imageDimension == dimension) viewType else null
            })
        }

        /**
         * Same as the register extension, called with holders as its receiver.
         */
        fun add(holders: ViewHolders, dimension: ImageDimension, onClick: (PageElement.Key) -> Unit) =
            holders.register(dimension, onClick)
    }
}
