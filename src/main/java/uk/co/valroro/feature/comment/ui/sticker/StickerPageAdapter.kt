/*
 * Shows sticker packs as ViewPager pages. Each page is a RecyclerView, created on demand, with a
 * four-column grid and its own inner adapter over that pack's stickers; that RecyclerView is also
 * the key object handed back to the pager.
 */
package uk.co.valroro.feature.comment.ui.sticker

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import uk.co.valroro.feature.image.ui.ImageLoader
import uk.co.valroro.feature.sticker.domain.Sticker
import uk.co.valroro.feature.sticker.domain.StickerPack

/**
 * One page per sticker pack, titled with the pack's title: a grid of its stickers. A tapped
 * sticker goes to [onPicked].
 */
class StickerPageAdapter(private val onPicked: (Sticker) -> Unit) : PagerAdapter() {

    /**
     * One loader shared by every page and every sticker cell.
     */
    private val imageLoader = ImageLoader()

    /**
     * Assigning a new list calls notifyDataSetChanged so the pager reads the count and titles
     * again.
     */
    var packs: List<StickerPack> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = packs.size

    override fun getPageTitle(position: Int): CharSequence = packs[position].title

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        RecyclerView(container.context).apply {
            layoutManager = GridLayoutManager(context, COLUMNS)
            // A new inner adapter per page, holding only the stickers of the pack at this
            // position.
            adapter = Stickers(packs[position].stickers)
            container.addView(this)
        }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The cast holds because instantiateItem returns the RecyclerView itself.
        container.removeView(item as View)
    }

    private inner class Stickers(private val stickers: List<Sticker>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = stickers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(SIZE, SIZE) }) {}

        /**
         * Cells are recycled, so the image and the click listener are set again on every bind; the
         * listener captures the sticker at this position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = stickers[position]
            val image = holder.itemView as ImageView
            imageLoader.forView(image).load { it.source(sticker.preferredImage) }
            image.setOnClickListener { onPicked(sticker) }
        }
    }

    private companion object {
        const val COLUMNS = 4
        /**
         * Width and height, in pixels, of each sticker cell.
         */
        const val SIZE = 160
    }
}
