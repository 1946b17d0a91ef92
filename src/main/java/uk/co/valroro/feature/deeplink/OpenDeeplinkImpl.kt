/*
 * Opens an app deep link given as a string: the factory turns it into DeepLinkArguments, a
 * navigation executor is built around the activity and its NavigationHandler, and the
 * fragment-scoped DeepLinkExecutor runs them with isFirstLaunch false. The nested module binds
 * this class as OpenDeeplink in FragmentComponent.
 */
package uk.co.valroro.feature.deeplink

import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Inject

class OpenDeeplinkImpl @Inject constructor(
    @DeepLinkExecutor.FragmentScoped private val deepLinkExecutor: DeepLinkExecutor,
    private val deepLinkArgumentsFactory: DeepLinkArgumentsFactory,
    private val activity: FragmentActivity,
    private val navigationHandler: NavigationHandler
) : OpenDeeplink {

    override fun openDeeplink(deeplink: String) {
        val deepLinkArguments = deepLinkArgumentsFactory.create(deeplink, false)
        val navigationExecutor = DeepLinkNavigationImpl.create(activity, navigationHandler)
        deepLinkExecutor.execute(
            executor = navigationExecutor,
            isFirstLaunch = false,
            args = deepLinkArguments
        )
    }

    @InstallIn(FragmentComponent::class)
    @dagger.Module
    abstract class Module {

        @Binds
        abstract fun bindOpenDeeplink(deepLink: OpenDeeplinkImpl): OpenDeeplink
    }
}
