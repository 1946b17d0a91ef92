package uk.co.valroro.feature.deeplink

import android.net.Uri
import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * Follows the link of an action button (posts, events, articles). Links to the community (a
 * `deeplink://` link or a path / URL on the community host) run as deep links in the app; other
 * web links open in the in-app web view.
 *
 * @param linkParams added to the link as query parameters
 */
class ButtonNavigation @Inject constructor(
    private val fragment: Fragment,
    @DeepLinkExecutor.FragmentScoped private val deepLinkExecutor: DeepLinkExecutor,
    private val deepLinkArgumentsFactory: DeepLinkArgumentsFactory,
    private val navigationHandler: NavigationHandler,
) {

    fun navigate(link: String?, linkParams: Map<String, String>? = null) {
        if (link.isNullOrBlank()) return
        val fullLink = if (linkParams.isNullOrEmpty()) link else
            Uri.parse(link).buildUpon().apply { linkParams.forEach { (k, v) -> appendQueryParameter(k, v) } }.build().toString()
        val arguments = deepLinkArgumentsFactory.create(fullLink, true)
        val navigation = DeepLinkNavigationImpl.create(fragment.requireActivity(), navigationHandler)
        deepLinkExecutor.execute(navigation, false, arguments)
    }
}
