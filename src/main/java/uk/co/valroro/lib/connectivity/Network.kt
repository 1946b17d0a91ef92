/*
 * Reports whether the device has an internet-capable active network, through an injectable
 * instance or a static check that needs only a Context.
 */
package uk.co.valroro.lib.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's current connectivity.
 */
@Singleton
class Network @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /** True when the active network offers internet access. */
    fun isConnected(): Boolean = isConnected(context)

    companion object {
        fun isConnected(context: Context): Boolean {
            // No connectivity service, or no capabilities for the active network, counts as
            // offline.
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
