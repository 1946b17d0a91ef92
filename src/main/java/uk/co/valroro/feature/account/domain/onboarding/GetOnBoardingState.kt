/*
 * Supplies the onboarding state as a function that returns a Single, and binds the network
 * implementation to this interface for injection in the singleton component.
 */
package uk.co.valroro.feature.account.domain.onboarding

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import uk.co.valroro.feature.account.data.onboarding.NetworkGetOnBoardingState

interface GetOnBoardingState : () -> Single<OnBoardingState> {

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        @Provides
        fun provideOnBoardingState(impl: NetworkGetOnBoardingState): GetOnBoardingState {
            return impl
        }
    }
}
