/*
 * Exposes the navigation and deep-link handlers, with extension properties that read each getter
 * as a property.
 */
package uk.co.valroro.feature.deeplink

interface DeepLinkNavigation {
    fun getNavigationHandler(): INavigationHandler
    fun getDeepLinkHandler(): IDeepLinkHandler
}

val DeepLinkNavigation.navigationHandler: INavigationHandler get() = getNavigationHandler()
val DeepLinkNavigation.deepLinkHandler: IDeepLinkHandler get() = getDeepLinkHandler()
