package uk.co.valroro.feature.deeplink

import javax.inject.Qualifier

/**
 * Carries out a parsed deep link on the screens reachable through a DeepLinkNavigation.
 */
interface DeepLinkExecutor {

    /**
     * @param isFirstLaunch handed to the handlers as their forceOpen flag
     */
    fun execute(executor: DeepLinkNavigation, isFirstLaunch: Boolean, args: DeepLinkArguments)

    operator fun invoke(executor: DeepLinkNavigation, isFirstLaunch: Boolean, args: DeepLinkArguments) =
        execute(executor, isFirstLaunch, args)

    /**
     * Marks the executor built for a fragment (DeepLinkExecutorFragmentModule).
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FragmentScoped

    /**
     * An activity that can run a deep link on itself.
     */
    interface Host {
        fun executeDeepLink(deeplink: DeepLinkArguments)
    }
}
