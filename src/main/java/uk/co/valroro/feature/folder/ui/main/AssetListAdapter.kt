/*
 * Paging adapter for wrapped assets that picks a layout for each item and uses that layout
 * resource id itself as the view type, so onCreateViewHolder inflates viewType directly. Diffing
 * treats items with the same asset id as the same row and redraws them when the wrappers are not
 * equal. Every holder receives Wall colors and the three click callbacks.
 */
package uk.co.valroro.feature.folder.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import uk.co.valroro.feature.folder.AppResources
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pagination.PagingDataDispatchers

/**
 * Diff computation and page updates use the dispatchers supplied by PagingDataDispatchers.
 */
class AssetListAdapter(
    private val onItemClick: (Asset) -> Unit,
    private val onLongItemClick: (UiAsset) -> Unit,
    private val onDownloadClick: (Asset) -> Unit,
) : PagingDataAdapter<UiAsset, AssetViewHolder>(
        object : DiffUtil.ItemCallback<UiAsset>() {
            override fun areItemsTheSame(oldItem: UiAsset, newItem: UiAsset): Boolean =
                oldItem.assetValue.id == newItem.assetValue.id

            override fun areContentsTheSame(oldItem: UiAsset, newItem: UiAsset): Boolean = oldItem == newItem
        },
        PagingDataDispatchers.mainDispatcher,
        PagingDataDispatchers.defaultDispatcher,
    ) {
    // Placeholders (null items) and unmatched asset types fall back to the image layout, and list
    // mode overrides the type. Example: a Video with isListView true gets item_asset_list.
    override fun getItemViewType(position: Int): Int {
        val wrapperAsset = getItem(position) ?: return AppResources.layout.item_asset_image
        val asset = wrapperAsset.assetValue
        if (wrapperAsset.isListView) return AppResources.layout.item_asset_list
        return when (asset) {
            is Asset.Article -> AppResources.layout.item_asset_article
            is Asset.Image -> AppResources.layout.item_asset_image
            is Asset.Video -> AppResources.layout.item_asset_video
            is Asset.Track -> AppResources.layout.item_asset_track
            is Asset.Document -> AppResources.layout.item_asset_document
            else -> AppResources.layout.item_asset_image
        }
    }

    override fun onBindViewHolder(
        holder: AssetViewHolder,
        position: Int,
    ) {
        // Placeholders are not bound, so a recycled holder keeps whatever it last showed.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AssetViewHolder =
        AssetViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false),
            ColorFamily.Wall.obtain(parent.context),
            onItemClick,
            onLongItemClick,
            onDownloadClick,
        )
}
