package uk.co.valroro.feature.bookmark.ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import uk.co.valroro.feature.deeplink.NavigationHandler
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.folder.ui.main.ArchiveFolderFragment
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.createPaywallNavigation
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.lib.resources.R

/**
 * Navigation out of bookmark rows: a folder opens in the archive, a post opens (after the paywall
 * reports success when it needs a plan), and "See all" opens the bookmark list. It needs no
 * injected handler and registers the paywall's result launcher, so it must be built while the
 * fragment is constructed (as a field).
 */
class BookmarkNavigation private constructor(private val fragment: Fragment) {

    private val paywallNavigation: PaywallNavigation = createPaywallNavigation(fragment)

    fun open(folder: Folder) {
        fragment.findNavController().navigate(
            R.id.archiveFolderFragment,
            ArchiveFolderFragment.argsFor(archiveFolderId = folder.id)
        )
    }

    fun open(post: Post) {
        if (post.getRequiredPlans().isEmpty()) {
            openPost(post)
        } else {
            paywallNavigation.launch(PaywallNavigation.Args(premiumPlans = post.getRequiredPlans())) { result ->
                if (result is PaywallNavigation.Result.Success) openPost(post)
            }
        }
    }

    /**
     * Opens the member's bookmark list.
     */
    fun openAll() {
        fragment.findNavController().navigate(R.id.bookmarkListFragment)
    }

    private fun openPost(post: Post) {
        NavigationHandler.create(fragment.requireActivity()).openPost(post.id)
    }

    companion object {
        fun create(fragment: Fragment) = BookmarkNavigation(fragment)
    }
}
