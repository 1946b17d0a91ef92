/*
 * Provides the versionName of the installed app package.
 */
package uk.co.valroro.lib.version

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object VersionModule {
    /**
     * A package without a versionName gives "", which SemanticVersion rejects as malformed
     * instead of failing the injection.
     */
    @Provides
    @VersionName
    fun provideVersionName(application: Application): String =
        application.packageManager
            .getPackageInfo(application.packageName, 0)
            .versionName
            .orEmpty()
}
