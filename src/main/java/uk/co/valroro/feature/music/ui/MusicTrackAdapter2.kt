/*
 * A track list built on the shared endless-list adapter, with one loader row layout and one track
 * row layout. Elements are typed MusicAlbum. Each track row shows the name, the duration as
 * minutes and seconds, and its own 1-based position as the subtitle. The base adapter binds each
 * row first, then this adapter writes the position onto track rows.
 */
package uk.co.valroro.feature.music.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import java.util.Locale
import uk.co.valroro.adapter.BaseEndlessListAdapter
import uk.co.valroro.adapter.BaseEndlessListViewHolder
import uk.co.valroro.adapter.LoaderEndlessListViewHolder
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.music.data.MusicAlbum

class MusicTrackAdapter2(onClick: (MusicAlbum, Int) -> Unit) : BaseEndlessListAdapter<MusicAlbum>(
        loadingViewHolder = R.layout.item_endless_list_loader to LoaderEndlessListViewHolder::class,
        viewHolders = listOf(R.layout.item_music_track to MusicTrackAdapterViewHolder::class),
        clickListener = onClick
) {
    override fun onBindViewHolder(holder: BaseEndlessListViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Positions at or past the loaded list's size belong to the loader row, so they are
        // skipped.
        if(position < getEndlessList().list.size) {
            if (holder is MusicTrackAdapterViewHolder) {
                holder.updatePosition(position);
            }
        }
    }

    class MusicTrackAdapterViewHolder(val root: View, onClick: (MusicAlbum, Int) -> Unit) : BaseEndlessListViewHolder<MusicAlbum>(root, onClick) {

        /**
         * The last bound element, which the row's click listener reads.
         */
        private var album: MusicAlbum? = null

        private val titleView: TextView by lazy { root.findViewById<TextView>(R.id.title) }
        private val durationView: TextView by lazy { root.findViewById<TextView>(R.id.duration) }
        private val subtitleView: TextView by lazy { root.findViewById<TextView>(R.id.subtitle) }

        init {
            // A click reports the bound element with 0 as the index, not the row's adapter
            // position.
            root.setOnClickListener { album?.let { onClick(it, 0) } }
        }

        override fun bind(element: MusicAlbum) {
            super.bind(element)

            album = element

            titleView.text = element.name
            durationView.text = formatDuration(element.duration)
            // Blanked during bind. updatePosition fills it afterwards for rows in the loaded list.
            subtitleView.text = ""
        }

        // Seconds as mm:ss, hours are dropped
        private fun formatDuration(i: Int): String = String.format(Locale.getDefault(), "%02d:%02d", ((i % 3600) / 60), (i % 60))

        @SuppressLint("SetTextI18n")
        fun updatePosition(position: Int) {
            // Adapter position 0 is shown as "1".
            subtitleView.text = (position + 1).toString();
        }
    }
}
