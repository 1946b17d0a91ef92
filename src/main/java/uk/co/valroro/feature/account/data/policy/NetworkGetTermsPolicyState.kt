/*
 * Builds a TermsPolicyState for a requested LegalType from the account and configuration streams,
 * and the nested Hilt module makes this class the GetTermsPolicyState implementation. Only the
 * first account is read; then only the first configuration, and the state logic itself lives in
 * TermsPolicyState.Factory.
 */
package uk.co.valroro.feature.account.data.policy

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.account.domain.policy.GetTermsPolicyState
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.primeCache

@StabilityInferred(parameters = 1)
internal class NetworkGetTermsPolicyState @Inject constructor(
    private val observeAccount: ObserveAccount,
    private val getConfiguration: GetConfiguration
) : GetTermsPolicyState {

    /**
     * Hilt module, installed in the singleton component, that binds this class wherever
     * GetTermsPolicyState is injected.
     */
    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        @Binds
        abstract fun bindPolicyState(policyState: NetworkGetTermsPolicyState): GetTermsPolicyState

    }

    /**
     * The configuration is only subscribed inside flatMap, after an account arrives. If either
     * stream completes without emitting, firstOrError fails the Single with NoSuchElementException
     * instead of waiting.
     */
    override fun getTermsPolicyState(legalType: LegalType): Single<TermsPolicyState> {
        primeCache(getConfiguration)
        primeCache(observeAccount)
        return observeAccount()
            .take(1)
            .firstOrError()
            .flatMap { account ->
                getConfiguration()
                    .take(1)
                    .firstOrError()
                    .map<TermsPolicyState> { configuration ->
                        resolveTermsPolicyState(account, legalType, configuration)
                    }
            }
    }

    /**
     * Passes the same arguments on in a different order, since resolveState takes the
     * configuration before the legal type.
     */
    private fun resolveTermsPolicyState(
        account: Account,
        legalType: LegalType,
        configuration: Configuration
    ): TermsPolicyState =
        TermsPolicyState.Factory.resolveState(account, configuration, legalType)

}
