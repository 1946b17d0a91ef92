/*
 * An endless list adapter for music albums, with a header, an empty state, a loader and a single
 * album row layout. Item clicks reach onClick without the position. Each new view holder passes
 * through prepareViewHolder, which sets the image size on album rows.
 */
package uk.co.valroro.feature.music.ui

import androidx.compose.ui.unit.Density
import uk.co.valroro.adapter.BaseEndlessListAdapter
import uk.co.valroro.adapter.BaseEndlessListViewHolder
import uk.co.valroro.adapter.EmptyEndlessListViewHolder
import uk.co.valroro.adapter.LoaderEndlessListViewHolder
import uk.co.valroro.feature.music.R_2 as R
import uk.co.valroro.feature.music.data.MusicAlbum

internal class MusicAlbumAdapter(
  onClick: (album: MusicAlbum) -> Unit
) : BaseEndlessListAdapter<MusicAlbum>(
  headerLayout = R.layout.g to EmptyEndlessListViewHolder::class,
  emptyLayout = R.layout.i to EmptyEndlessListViewHolder::class,
  loaderLayout = R.layout.h to LoaderEndlessListViewHolder::class,
  normalLayouts = listOf(R.layout.f to MusicAlbumListViewHolder::class),
  onItemClick = { album, _ -> onClick(album) }
) {

  override fun prepareViewHolder(newViewHolder: BaseEndlessListViewHolder<MusicAlbum>): BaseEndlessListViewHolder<MusicAlbum> {
    // Holders of other types are returned unchanged.
    when (newViewHolder) {
      is MusicAlbumListViewHolder -> {
        val density = Density(newViewHolder.itemView.context)
        // 80.toDp() divides 80 pixels by the screen density, so at a density of 2.0 imageSize
        // becomes 40f.
        newViewHolder.imageSize = with(density) { 80.toDp().value }
      }
    }
    return newViewHolder
  }
}
