/*
 * Provides the app's AppEvents: Facebook and Logcat combined when the Facebook SDK is initialised,
 * else Logcat alone.
 */
package uk.co.valroro.lib.appevents

import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object AppEventsModule {

    @Provides
    @Reusable
    fun provideAppEvents(application: Application): AppEvents =
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(application).let { FacebookLogger(it) combine LogcatAppEvents }
        } else {
            Timber.w("Facebook AppEventsLogger disabled.")
            LogcatAppEvents
        }
}
