/*
 * Adds the shimmer's theme override interceptor to the app-wide set of view-inflation
 * interceptors, so inflated shimmers take override colours.
 */
package uk.co.valroro.lib.design.shimmer

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import io.github.inflationx.viewpump.Interceptor

@InstallIn(SingletonComponent::class)
@Module
class ShimmerViewModule {
    @Provides
    @IntoSet
    fun provideInterceptor(): Interceptor {
        return ShimmerView
            .createInterceptor()
    }
}
