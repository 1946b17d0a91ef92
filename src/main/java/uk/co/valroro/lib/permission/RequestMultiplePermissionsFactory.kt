/*
 * Holds one shared factory for the multiple-permissions result contract, and setInstance replaces
 * it for every later getInstance caller.
 */
package uk.co.valroro.lib.permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RestrictTo

class RequestMultiplePermissionsFactory {

    /**
     * Builds a new contract object on each call.
     */
    fun createContract() = ActivityResultContracts.RequestMultiplePermissions()

    companion object {
        private var instance = RequestMultiplePermissionsFactory()

        fun getInstance(): RequestMultiplePermissionsFactory = instance

        @RestrictTo
        fun setInstance(f: RequestMultiplePermissionsFactory) {
            instance = f
        }
    }
}
