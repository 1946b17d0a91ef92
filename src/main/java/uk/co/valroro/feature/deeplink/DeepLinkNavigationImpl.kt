package uk.co.valroro.feature.deeplink

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import uk.co.valroro.lib.navigationui.NavigationExt

/**
 * Pairs a DeepLinkHandler with a supplied NavigationHandler behind the DeepLinkNavigation
 * interface. create looks up the activity's controller once, at build time, and gives it to the
 * handler.
 */
internal class DeepLinkNavigationImpl(
    private val deepLinkHandler: DeepLinkHandler,
    private val navigationHandler: NavigationHandler,
) : DeepLinkNavigation {

    override fun getDeepLinkHandler(): IDeepLinkHandler = deepLinkHandler
    override fun getNavigationHandler(): INavigationHandler = navigationHandler

    companion object {
        fun create(
            activity: FragmentActivity,
            navigationHandler: NavigationHandler
        ): DeepLinkNavigation {
            // The controller may still be null here, for example before the navigation host
            // exists; the handler then falls back to its own lookup when navigating.
            val navController: NavController? = NavigationExt.findNavController(activity)
            val deepLinkHandler = DeepLinkHandler.create(
                context = activity,
                controller = navController,
            )
            return DeepLinkNavigationImpl(
                deepLinkHandler = deepLinkHandler,
                navigationHandler = navigationHandler
            )
        }
    }
}
