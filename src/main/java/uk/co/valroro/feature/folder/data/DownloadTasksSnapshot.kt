package uk.co.valroro.feature.folder.data

/**
 * Download flags of every stored archive item, keyed by asset id.
 */
data class DownloadTasksSnapshot(
    val downloading: Map<String, Boolean>,
    val downloaded: Map<String, Boolean>,
)
