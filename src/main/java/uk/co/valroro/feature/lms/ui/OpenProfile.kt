package uk.co.valroro.feature.lms.ui

import javax.inject.Inject
import uk.co.valroro.feature.deeplink.INavigationHandler

/**
 * Opens a member's profile from the course screens.
 */
class OpenProfile @Inject constructor(
    private val navigationHandler: INavigationHandler
) {
    fun open(userId: String) {
        navigationHandler.openProfile(userId)
    }
}
