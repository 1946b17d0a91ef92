/*
 * Provides the server URL that the network layer injects. It chooses between a stored disk
 * override, an in-memory value and a string resource shipped with the app.
 */
package uk.co.valroro.lib.network

import android.annotation.SuppressLint
import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object ServerUrlModule {
    @Provides
    @ServerUrl
    fun provideServerUrl(
        application: Application,
        onDiskServerUrlStorage: OnDiskServerUrlStorage,
        inMemoryServerUrlStorage: InMemoryServerUrlStorage,
    ): String {
        val preferenceUrl = onDiskServerUrlStorage.get()
        val inMemoryServerUrl = inMemoryServerUrlStorage.get()
        // This is read eagerly, so a missing resource throws even when a disk or memory URL would
        // win.
        val bundledServerUrl = bundledServerUrl(application)

        Timber.d("Server URL: disk=$preferenceUrl, memory=$inMemoryServerUrl, bundled=$bundledServerUrl")
        // Disk wins, then memory, then bundled; for example, with disk and memory both null the
        // resource value is returned. There is no scope annotation, so Dagger recomputes this for
        // each injection.
        return when (preferenceUrl) {
            null -> inMemoryServerUrl ?: bundledServerUrl
            else -> preferenceUrl
        }
    }

    /**
     * The bundled server URL as a Retrofit base URL, which must end in '/'. The companion app
     * loads its own configuration from here.
     */
    fun baseUrl(application: Application): String =
        bundledServerUrl(application).let { if (it.endsWith("/")) it else "$it/" }

    @SuppressLint("DiscouragedApi") // the resource is looked up by name
    fun bundledServerUrl(application: Application): String {
        val resourceId = application.resources.getIdentifier(
            "disciple_server", "string",
            application.packageName
        )
        // getIdentifier returns 0 when no string named disciple_server exists, and check then
        // throws IllegalStateException.
        check(resourceId != 0) {
            "The community misconfigured we do expect R.string.disciple_server in the generated sources"
        }
        return application.resources.getString(resourceId)
    }
}
