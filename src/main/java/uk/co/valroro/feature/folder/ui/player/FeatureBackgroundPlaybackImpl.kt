/*
 * Supplies FeatureBackgroundPlayback as a singleton whose isEnabled is always false.
 */
package uk.co.valroro.feature.folder.ui.player

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeatureBackgroundPlaybackImpl @Inject constructor() : FeatureBackgroundPlayback {

    /**
     * Hilt binds this implementation wherever FeatureBackgroundPlayback is injected from the
     * singleton component.
     */
    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        abstract fun bindFeatureBackgroundPlayback(impl: FeatureBackgroundPlaybackImpl): FeatureBackgroundPlayback
    }

    override val isEnabled: Boolean
        get() = false
}
