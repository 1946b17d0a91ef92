/*
 * Decides whether the installed app needs an upgrade by comparing its version with versions from
 * the remote configuration, using the enterprise flag from the bundled configuration.
 * Factory.fetchUpgradeStrategy loads the bundled configuration, then the first remote
 * configuration, and passes both to computeUpgradeStrategy. The result is None, a Required upgrade
 * that is hard or soft, or Misconfigured when a version string fails to parse.
 */
package uk.co.valroro.feature.account.domain.onboarding

import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.BundledConfiguration
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetBundledConfiguration
import uk.co.valroro.feature.configuration.domain.GetConfiguration

sealed interface UpgradeStrategy {
    data object None : UpgradeStrategy

    /**
     * soft = true marks an optional upgrade; only enterprise builds can get one, and every other
     * Required result is mandatory.
     */
    data class Required(
        val isEnterprise: Boolean = false,
        val enterpriseUrl: String? = null,
        val soft: Boolean = false,
    ) : UpgradeStrategy {
        val isEnterpriseFlag get() = isEnterprise
        val enterpriseUrlValue get() = enterpriseUrl
        val isSoftEnabled get() = soft
    }

    data class Misconfigured(val version: String) : UpgradeStrategy {
        val versionValue get() = version
    }

    class Factory
    @Inject constructor(
        private val versionFactory: SemanticVersion.Factory,
        private val getConfiguration: GetConfiguration,
        private val getBundledConfiguration: GetBundledConfiguration,
    ) {
        // The remote configuration is requested only after the bundled one arrives; take(1) with
        // firstOrError keeps just its first value and fails the Single if none is emitted.
        fun fetchUpgradeStrategy(): Single<UpgradeStrategy> {
            return getBundledConfiguration()
                .flatMap { bundle ->
                    getConfiguration()
                        .take(1)
                        .firstOrError()
                        .map { configuration ->
                            computeUpgradeStrategy(bundle, configuration)
                        }
                }
        }

        private fun computeUpgradeStrategy(
            bundle: BundledConfiguration,
            configuration: Configuration
        ): UpgradeStrategy {
            val config = configuration.upgradeInfo
            val isEnterprise = bundle.isEnterprise
            // This is read outside the try, so a failure here is not turned into Misconfigured.
            val appVersion = versionFactory.fromVersionName()

            try {
                // Both versions are parsed for every build, so a malformed enterprise version
                // makes non-enterprise builds Misconfigured too.
                val enterpriseVersion = versionFactory.parseVersion(config.enterpriseVersion)
                val minVersion = versionFactory.parseVersion(config.minSupportedVersion)
                val enterpriseUrl = config.enterpriseUrl
                return Required(isEnterprise, enterpriseUrl, false).let {
                    if (isEnterprise) {
                        // The minimum is checked first, so a version below both thresholds gets
                        // the mandatory upgrade rather than the soft one.
                        when {
                            // Mandatory upgrade
                            (appVersion < minVersion) -> it.copy(soft = false)
                            // Optional upgrade
                            (appVersion < enterpriseVersion) -> it.copy(soft = true)
                            // Up to date
                            else -> None
                        }
                    } else {
                        // Non-enterprise builds ignore the enterprise version and never get a soft
                        // upgrade.
                        if (appVersion < minVersion) {
                            // Mandatory upgrade
                            it.copy(soft = false)
                        } else {
                            // Up to date
                            None
                        }
                    }
                }
            } catch (e: VersionFormatException) {
                return Misconfigured(e.version)
            }
        }
    }
}
