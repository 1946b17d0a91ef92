package uk.co.valroro.feature.deeplink

/**
 * Opens a link found inside the app (notification centre, folders, courses): a `deeplink://`
 * link, a path on the community host such as `/posts/42`, or a web URL.
 */
interface OpenDeeplink {
    fun openDeeplink(deeplink: String)

    fun open(deeplink: String) = openDeeplink(deeplink)
}
