/*
 * Turns the system ConnectivityManager into Rx streams of internet availability.
 * observeConnectivity emits an isConnected() reading on subscription and again on each
 * default-network callback. observeConnection drops repeats of that stream, and awaitConnection
 * completes on its first true. The nested Module binds this singleton as RxNetwork.
 */
package uk.co.valroro.lib.rx.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RxNetworkImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : RxNetwork {

    /**
     * Fetched from the context on every access, not cached.
     */
    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(ConnectivityManager::class.java)

    private fun isConnected(): Boolean {
        val manager = connectivityManager
        // A null capability result, such as when there is no active network, counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Each subscriber registers its own callback, which is unregistered on dispose.
     */
    override fun observeConnectivity(): Observable<Boolean> = Observable.create { emitter ->
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Each callback reads the active network again rather than using the network passed
            // in.
            override fun onAvailable(network: Network) = emitter.onNext(isConnected())

            override fun onLost(network: Network) = emitter.onNext(isConnected())

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                emitter.onNext(isConnected())
        }
        emitter.onNext(isConnected())
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Disposal unregisters this subscriber's callback.
        emitter.setCancellable { connectivityManager.unregisterNetworkCallback(callback) }
    }

    override fun observeConnection(): Observable<Boolean> = observeConnectivity().distinctUntilChanged()

    /**
     * Subscribes, waits for the first true, then completes and disposes, which unregisters the
     * callback.
     */
    override fun awaitConnection(): Completable =
        observeConnectivity().filter { it }.firstOrError().ignoreElement()

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        abstract fun bindRxNetwork(impl: RxNetworkImpl): RxNetwork
    }
}
