package uk.co.valroro.feature.paywall.ui

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.application.ClearAppDataAndLogout
import uk.co.valroro.feature.paywall.domain.LogOut

@dagger.Module
@InstallIn(SingletonComponent::class)
object PaywallLogOutModule {

    /**
     * Logging out from the paywall clears the session and local data like any other logout.
     */
    @Provides
    fun logOut(clearAppDataAndLogout: ClearAppDataAndLogout): LogOut = LogOut(clearAppDataAndLogout::logout)
}
