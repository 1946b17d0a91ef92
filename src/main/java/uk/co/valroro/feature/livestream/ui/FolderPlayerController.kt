package uk.co.valroro.feature.livestream.ui

/**
 * Controls the folder (audio) player from another screen, e.g. to pause it while a livestream
 * is open.
 */
interface FolderPlayerController {

    fun pause()

    interface Factory {
        fun create(): FolderPlayerController
    }
}
