/*
 * Shows paged folders as cards, with a diff that matches items by id and compares their contents.
 * Each card's holder gets the click callback and a wall colour family taken from its parent's
 * context.
 */
package uk.co.valroro.feature.folder.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import uk.co.valroro.feature.folder.AppResources
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pagination.PagingDataDispatchers

/**
 * Pages folders as cards; a tap on a card passes its folder to onItemClick.
 */
class FolderListAdapter(
    private val onItemClick: (Folder) -> Unit,
) : PagingDataAdapter<Folder, FolderViewHolder>(
        object : DiffUtil.ItemCallback<Folder>() {
            /**
             * Folders with the same id are the same row, so a changed folder rebinds in place and
             * does not move.
             */
            override fun areItemsTheSame(oldItem: Folder, newItem: Folder): Boolean = oldItem.id == newItem.id

            /**
             * Data class equality compares every field, so any change rebinds the row.
             */
            override fun areContentsTheSame(oldItem: Folder, newItem: Folder): Boolean = oldItem == newItem
        },
        PagingDataDispatchers.mainDispatcher,
        PagingDataDispatchers.defaultDispatcher,
    ) {

    // The view type is a layout id, which onCreateViewHolder inflates as is.
    override fun getItemViewType(position: Int): Int = AppResources.layout.item_folder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder =
        FolderViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false),
            ColorFamily.Wall.obtain(parent.context),
            onItemClick,
        )

    // Placeholders are not bound.
    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // getItem returns null for a placeholder, and that holder keeps whatever it showed before.
        getItem(position)?.let(holder::bind)
    }
}
