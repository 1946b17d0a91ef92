package uk.co.valroro.feature.search.ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.folder.ui.main.ArchiveFolderFragment
import uk.co.valroro.feature.search.R

/**
 * Navigation out of the search screen that needs no injected handler, so it can be built while
 * the fragment is constructed.
 */
class SearchNavigation private constructor(private val fragment: Fragment) {

    /**
     * Opens the folder's own screen in the archive.
     */
    fun openFolder(folder: Folder) {
        fragment.findNavController().navigate(
            R.id.archiveFolderFragment,
            ArchiveFolderFragment.argsFor(archiveFolderId = folder.id)
        )
    }

    companion object {
        fun create(fragment: Fragment) = SearchNavigation(fragment)
    }
}
