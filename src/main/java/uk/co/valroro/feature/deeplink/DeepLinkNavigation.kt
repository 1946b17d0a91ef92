package uk.co.valroro.feature.deeplink

/**
 * Pairs the general navigation handler with the deep link handler.
 */
interface DeepLinkNavigation {
    fun getNavigationHandler(): INavigationHandler
    fun getDeepLinkHandler(): IDeepLinkHandler
}
