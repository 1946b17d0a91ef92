package uk.co.valroro.feature.paywall.ui

import androidx.fragment.app.Fragment

/**
 * Creates the delete-account screen shown over the paywall.
 */
fun interface DeleteAccountFragmentProvider {
    fun create(): Fragment
}
