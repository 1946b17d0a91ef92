/*
 * Shows one header row per folder in the bound list, with the folder's title and image. bind
 * replaces the list and setHeaderVisible toggles the whole section, and each call redraws
 * everything. Rows show as soon as a non-empty list is bound, because the header starts visible.
 */
package uk.co.valroro.feature.folder.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uk.co.valroro.feature.folder.AppResources
import uk.co.valroro.feature.folder.domain.Folder

/**
 * The header row of a folder screen: the folder's image and title. Nothing shows until the header
 * is made visible and a folder is bound.
 */
class FolderHeaderAdapter : RecyclerView.Adapter<FolderHeaderAdapter.ViewHolder>() {

    private var folders: List<Folder> = emptyList()
    /**
     * While this is false, getItemCount reports 0 and the bound list is kept for when the header
     * shows again.
     */
    private var headerVisible = true

    fun bind(folders: List<Folder>) {
        this.folders = folders
        notifyDataSetChanged()
    }

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (headerVisible) folders.size else 0

    /**
     * The layout id serves as the view type, so onCreateViewHolder can inflate viewType directly.
     */
    override fun getItemViewType(position: Int): Int = AppResources.layout.item_folder_header

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(folders[position])
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val titleView: TextView? = rootView.findViewById(AppResources.id.title)
        private val imageView: ImageView? = rootView.findViewById(AppResources.id.cardImage)

        /**
         * The title is set even when hidden, so it is in place if isTitleHidden later changes.
         */
        fun bind(folder: Folder) {
            titleView?.text = folder.title
            titleView?.visibility = if (folder.isTitleHidden) View.GONE else View.VISIBLE
            // The default version's URL comes first, then the first listed version; with neither,
            // imageUrl is null.
            val imageUrl = folder.image?.defaultVersion?.url ?: folder.image?.versionList?.firstOrNull()?.url
            // With no usable URL the image view is hidden and no load starts, so the view keeps
            // whatever it last showed.
            imageView?.let { view ->
                view.visibility = if (imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
                if (!imageUrl.isNullOrBlank()) Glide.with(view).load(imageUrl).into(view)
            }
        }
    }
}
