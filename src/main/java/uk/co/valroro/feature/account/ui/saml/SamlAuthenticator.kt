/*
 * Wraps an activity-result launcher for the SAML web-view flow, registered by a Fragment or
 * FragmentActivity through the companion extensions, and forwards its Boolean result to onResult,
 * which may be set any time before the result arrives.
 */
package uk.co.valroro.feature.account.ui.saml

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class SamlAuthenticator constructor(
    activityResultLauncher: (callback: (result: Boolean) -> Unit) -> ActivityResultLauncher<String>
) {

    var onResult: ((result: Boolean) -> Unit)? = null
    /**
     * Registration happens during construction, so this must be created before the host is
     * started.
     */
    private var launcher: ActivityResultLauncher<String>? =
        activityResultLauncher { result -> onResult?.invoke(result) }

    companion object {
        fun Fragment.forFragment(): SamlAuthenticator =
            SamlAuthenticator { onResult ->
                registerForActivityResult(SamlWebViewAuthFlowActivity.Contract(), onResult)
            }

        fun FragmentActivity.forActivity(): SamlAuthenticator =
            SamlAuthenticator { onResult ->
                registerForActivityResult(SamlWebViewAuthFlowActivity.Contract(), onResult)
            }
    }

    fun launch(embedUrl: String) {
        launcher?.launch(embedUrl)
    }
}
