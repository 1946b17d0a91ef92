/*
 * Application base from which Hilt generates the real application class through the nested
 * EntryPoint. It gives WorkManager a configuration that uses the Hilt worker factory. onCreate
 * runs startup work in order between the two Sentry app-start timing calls: Facebook setup, the
 * global RxJava error handler, Firebase, then a Sentry setup that waits asynchronously for the
 * bundled configuration. Last, it adds a process lifecycle observer that refreshes startup info.
 */
package uk.co.valroro.application

import android.app.Application
import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.components.SingletonComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.sentry.android.core.performance.AppStartMetrics
import timber.log.Timber
import uk.co.valroro.feature.account.ui.startup.FacebookSetup
import uk.co.valroro.feature.home.ui.RefreshStartupInfo

internal abstract class DiscipleApplication : Application(), Configuration.Provider {

    /**
     * Resolved on first use, then reused by both the WorkManager configuration getter and
     * onCreate.
     */
    private val dependencies by lazy {
        EntryPointAccessors.fromApplication(this, Dependencies::class.java)
    }

    /**
     * A new Configuration is built each time this getter runs.
     */
    override val workManagerConfiguration: Configuration
        get() {
            val hiltWorkerFactory = dependencies.workerFactory()
            val builder = Configuration
                .Builder()
                .setWorkerFactory(hiltWorkerFactory)
            return builder.build()
        }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Loads secondary dex files as soon as the base context exists, before code in them is
        // needed.
        MultiDex.install(this)
    }

    override fun onCreate() {
        // The call of AppStartMetrics.onApplicationCreate() must be called as early as possible
        // i.e. at the beginning of your Application.onCreate() method.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        FacebookSetup.setup()
        // Installed before the Rx chains below subscribe, so errors they cannot deliver reach
        // RxErrorHandler.
        RxJavaPlugins.setErrorHandler(RxErrorHandler())
        FirebaseApp.initializeApp(this)

        val sentryConfig = dependencies.sentryConfig()
        // The disposable is stored on the shared SentryConfig so that either the error path here
        // or SentryInitStep can dispose it when setup ends.
        sentryConfig.subscription = sentryConfig
            .getBundledConfiguration()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    sentryConfig.subscription.dispose()

                    Timber.e(error, "Can not init SentryConfig")
                },
                onSuccess = SentryInitStep(sentryConfig)
            )

        val refreshStartupInfo = EntryPointAccessors
            .fromApplication(
                this,
                RefreshStartupInfo.Dependencies::class.java
            )
            .getRefreshStartupInfo()

        // The observer receives the lifecycle events of the whole process, not of a single
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(refreshStartupInfo)

        AppStartMetrics.onApplicationPostCreate(this)
    }

    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {

        fun sentryConfig(): SentryConfig

        fun workerFactory(): HiltWorkerFactory
    }

    /**
     * Concrete subclass of the Hilt-generated base, which in turn extends DiscipleApplication.
     */
    @HiltAndroidApp(DiscipleApplication::class)
    @Suppress("unused")
    class EntryPoint : Hilt_DiscipleApplication_EntryPoint()

    companion object {

        private const val ZERO = 0

        /**
         * Set once the member has completed the terms and policy flow in this process.
         */
        var termsPolicySuccess: Boolean = false
    }
}
