package uk.co.valroro.feature.mention.ui

import timber.log.Timber

/**
 * Error callback of an Rx subscription, selected by caseIndex. The only case in use is 3, the
 * menu page's "opened" analytics event, whose failure is only logged.
 */
class SwitchFunction(@JvmField val caseIndex: Int) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        when (caseIndex) {
            3 -> Timber.e(throwable, "Failed to send the opened menu page event")
            else -> Timber.e(throwable)
        }
    }
}
