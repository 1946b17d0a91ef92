package uk.co.valroro.feature.configuration.domain

/**
 * Configuration bundled with the app build, as opposed to the remote [Configuration].
 *
 * onboardingVideoUrl is null when the welcome screen shows an image instead of a video.
 * sentryDsn is null when the bundle names no Sentry project.
 */
data class BundledConfiguration(
    val forcePremium: Boolean = false,
    val isFreeApplication: Boolean = false,
    val onboardingVideoUrl: String? = null,
    val isSentryEnabled: Boolean = false,
    val tracesSamplingRate: Double = 0.0,
    val isEnterpriseDistributionApp: Boolean = false,
    val sentryDsn: String? = null,
) {
    // Errors are reported (Sentry) only when the bundle enables it.
    val isLoggingEnabled: Boolean get() = isSentryEnabled

    // Enterprise builds are upgraded from the enterprise download URL instead of the store.
    val isEnterprise: Boolean get() = isEnterpriseDistributionApp

    fun getOnBoardingVideoUrl(): String? = onboardingVideoUrl
}
