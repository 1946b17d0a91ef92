/*
 * Wraps the injected Application so callers can build a new AppAuth AuthorizationService on each
 * call.
 */
package uk.co.valroro.feature.account.ui.openid

import android.app.Application
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class AuthorizationServiceFactory @Inject constructor(
    private val application: Application
) {

    fun createAuthorizationService(): AuthorizationService = AuthorizationService(application)

}
