package uk.co.valroro.feature.folder.data

import uk.co.valroro.feature.folder.domain.Asset

/**
 * One step of an asset download: started (inProgress), finished (downloaded) or failed (neither).
 */
data class AssetDownloadTask(
    val asset: Asset,
    val inProgress: Boolean,
    val downloaded: Boolean,
)
