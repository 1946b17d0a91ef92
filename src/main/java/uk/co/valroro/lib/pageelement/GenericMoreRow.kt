/*
 * Describes a row with an optional image, a title and subtitle, and an overflow button that opens
 * a popup of the item's menu items, and registers the factory that builds it. The factory claims
 * view type 200 for GenericMoreRow items. Its holder shows or hides each part according to which
 * fields are null or empty, and starts the text setters through launchSetText. Row clicks go to
 * onClick, and menu picks go to onMenuClick together with the item's key.
 */
package uk.co.valroro.lib.pageelement

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.valroro.lib.design.popup.ThemedPopupMenu

/**
 * A GenericRow with a "more" button at its end that opens a popup of menuItems. Without items the
 * button is hidden.
 */
data class GenericMoreRow(
    val pageElementKey: PageElement.Key,
    val cta: SetText? = null,
    val subtitle: SetText? = null,
    val image: SetImage? = null,
    val menuItems: List<ThemedPopupMenu.Item> = emptyList(),
) : PageElement {
    override val key: PageElement.Key get() = pageElementKey

    class ViewHolder(
        itemView: View,
        private val imageView: ImageView,
        private val titleView: TextView,
        private val subtitleView: TextView,
        private val moreButton: ImageButton,
        private val onClick: (PageElement.Key) -> Unit,
        private val onMenuClick: (PageElement.Key, ThemedPopupMenu.Item) -> Unit,
    ) : PageElementViewHolder<GenericMoreRow>(itemView) {
        override fun bind(model: GenericMoreRow) {
            itemView.setOnClickListener { onClick(model.key) }
            bindText(titleView, model.cta)
            bindText(subtitleView, model.subtitle)
            // The previous item's picture is cleared before the new setter runs, so a recycled row
            // does not keep it.
            imageView.setImageDrawable(null)
            imageView.visibility = if (model.image == null) View.GONE else View.VISIBLE
            model.image?.setImage(imageView)
            moreButton.visibility = if (model.menuItems.isEmpty()) View.GONE else View.VISIBLE
            // The popup is built on each click from the menu items captured at this bind and is
            // anchored to the button. A choice reports this bind's key together with the picked
            // item.
            moreButton.setOnClickListener { anchor ->
                ThemedPopupMenu(anchor, model.menuItems).apply {
                    setOnItemSelectedListener { item -> onMenuClick(model.key, item) }
                    show()
                }
            }
        }

        /**
         * A null text hides its view and starts no setter. Otherwise the view is made visible
         * before the setter runs.
         */
        private fun bindText(view: TextView, setText: SetText?) {
            view.visibility = if (setText == null) View.GONE else View.VISIBLE
            if (setText != null) launchSetText(setText, view)
        }
    }

    companion object {
        private const val VIEW_TYPE = 200

        fun ViewHolders.register(
            onClick: (PageElement.Key) -> Unit,
            onMenuClick: (PageElement.Key, ThemedPopupMenu.Item) -> Unit,
        ) {
            addFactory(object : PageElementViewHolderFactory {
                @Suppress("UNCHECKED_CAST")
                override fun <Model : PageElement> createViewHolder(parent: View, viewType: Int): PageElementViewHolder<Model>? {
                    if (viewType != VIEW_TYPE) return null
                    val context = parent.context
                    val row = RowViews.row(context)
                    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                    // The frame is always sized as ImageDimension.RECT (64 by 64 dp). It gets a
                    // spare ImageView as its badge, which imageFrame leaves GONE and this row
                    // never shows.
                    row.addView(RowViews.imageFrame(context, ImageDimension.RECT, imageView, ImageView(context)))
                    val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                    val titleView = RowViews.text(context)
                    val subtitleView = RowViews.text(context)
                    column.addView(titleView)
                    column.addView(subtitleView)
                    // The text column takes the width between the image and the more button.
                    row.addView(column, RowViews.weighted(column))
                    val moreButton = ImageButton(context).apply {
                        setImageResource(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material)
                        setBackgroundResource(android.R.color.transparent)
                    }
                    row.addView(moreButton)
                    return ViewHolder(row, imageView, titleView, subtitleView, moreButton, onClick, onMenuClick)
                        as PageElementViewHolder<Model>
                }

                override fun getViewType(item: PageElement): Int? = if (item is GenericMoreRow) VIEW_TYPE else null
            })
        }
    }
}
