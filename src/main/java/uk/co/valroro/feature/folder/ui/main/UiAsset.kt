/*
 * Pairs a domain asset with its folder's view type and its per-item name-hiding and download
 * flags, and derives the preview image and the list-layout flag from them.
 */
package uk.co.valroro.feature.folder.ui.main

import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.image.domain.Image

data class UiAsset(
    val asset: Asset,
    val viewType: Folder.ViewType,
    val hideNames: Boolean = false,
    val isDownloaded: Boolean = false,
    val isDownloading: Boolean = false
) {

    /**
     * Images and articles give their image and videos their thumbnail; any other asset kind gives
     * null.
     */
    val image: Image?
        get() = when (asset) {
            is Asset.Image -> asset.image
            is Asset.Video -> asset.thumbnail
            is Asset.Article -> asset.image
            else -> null
        }

    val assetValue: Asset
        get() = asset

    val isDownloadedState: Boolean
        get() = isDownloaded

    val isListView
        get() = viewType == Folder.ViewType.ARTICLE_LIST
            || viewType == Folder.ViewType.LIST
}
