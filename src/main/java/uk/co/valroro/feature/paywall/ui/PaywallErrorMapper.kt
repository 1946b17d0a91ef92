package uk.co.valroro.feature.paywall.ui

import javax.inject.Inject
import uk.co.valroro.lib.error.ErrorMapper

/**
 * The message shown for a failed paywall load or purchase.
 */
class PaywallErrorMapper @Inject constructor(
    private val errorMapper: ErrorMapper
) {
    operator fun invoke(error: Throwable): String = errorMapper.messageFor(error)
}
