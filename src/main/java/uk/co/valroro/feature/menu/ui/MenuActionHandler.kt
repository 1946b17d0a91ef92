/*
 * One class plays both callback roles of the menu page, and caseIndex picks the role an instance
 * plays. Calling the other role's method throws IllegalStateException. Both roles cast target to
 * MenuFragment, so target must be that fragment. The click role reads the fragment's navigation
 * handler, live stream navigation, deep-link executor and argument factory. Opening an entry is a
 * switch over the entry's type, and each branch chooses which of the entry's fields to use.
 */
package uk.co.valroro.feature.menu.ui

import androidx.lifecycle.Observer
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.deeplink.DeepLinkNavigationImpl
import uk.co.valroro.feature.deeplink.deepLinkHandler

/**
 * The menu page's callbacks, selected by caseIndex; target is the MenuFragment.
 * - 0: account observer. The invite button only works for a signed-in account (a non-empty id).
 * - 1: menu entry click. Opens the screen the entry's type names.
 */
internal class MenuActionHandler(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : Observer<Account>, (Configuration.Navigation) -> Unit {

    override fun onChanged(value: Account) {
        when (caseIndex) {
            // Re-evaluated on each account value: an empty id disables the button and a non-empty
            // one enables it.
            0 -> (target as MenuFragment).binding.menuButton.isEnabled = value.id.isNotEmpty()
            else -> throw IllegalStateException("Unknown case $caseIndex")
        }
    }

    override fun invoke(item: Configuration.Navigation) {
        when (caseIndex) {
            // Any other case index used as a click callback throws instead of opening anything.
            1 -> open(target as MenuFragment, item)
            else -> throw IllegalStateException("Unknown case $caseIndex")
        }
    }

    /**
     * An entry whose type needs an id or link it does not carry opens nothing; a wall entry
     * without a wall id opens the one-feed.
     */
    private fun open(fragment: MenuFragment, item: Configuration.Navigation) {
        // Read on each click from the fragment, not kept by this handler.
        val navigationHandler = fragment.navigationHandler
        when (item.type) {
            Configuration.Navigation.Type.WALL,
            Configuration.Navigation.Type.FANWALL ->
                item.wallId?.let { navigationHandler.openGroup(it) } ?: navigationHandler.openOneFeed()
            // Without a wall id this branch opens nothing.
            Configuration.Navigation.Type.IMMERSIVE_WALL -> item.wallId?.let {
                DeepLinkNavigationImpl.create(fragment.requireActivity(), navigationHandler).deepLinkHandler.immersive(it, false)
            }
            // The wall id is passed on even when it is null.
            Configuration.Navigation.Type.LIVE -> fragment.liveStreamNavigation.openLivestream(item.wallId)
            Configuration.Navigation.Type.ARCHIVE ->
                navigationHandler.openArchiveFolder(item.folderId ?: item.archiveFolderId, item.title)
            Configuration.Navigation.Type.MUSIC -> navigationHandler.openMusic()
            Configuration.Navigation.Type.EVENTS -> navigationHandler.openEvents()
            Configuration.Navigation.Type.FRIENDS ->
                DeepLinkNavigationImpl.create(fragment.requireActivity(), navigationHandler).deepLinkHandler.friends()
            // storeUrl wins over url; with neither, nothing opens.
            Configuration.Navigation.Type.MERCHANDISE -> (item.storeUrl ?: item.url)?.let {
                navigationHandler.openWebUrl(it, false, false, false)
            }
            Configuration.Navigation.Type.SUPPORT,
            Configuration.Navigation.Type.WEB -> item.url?.let {
                navigationHandler.openWebUrl(it, false, false, false)
            }
            Configuration.Navigation.Type.HOME -> navigationHandler.selectHomeTab()
            Configuration.Navigation.Type.ONEFEED -> navigationHandler.openOneFeed()
            // The entry's url is run as a deep link through a new deep-link navigation for this
            // activity; without a url nothing happens.
            Configuration.Navigation.Type.DEEPLINK -> item.url?.let {
                fragment.deepLinkExecutor.execute(
                    DeepLinkNavigationImpl.create(fragment.requireActivity(), navigationHandler),
                    false,
                    fragment.deepLinkArgumentsFactory.create(it, true)
                )
            }
        }
    }
}
