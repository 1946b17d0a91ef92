package uk.co.valroro.feature.configuration.data

import io.reactivex.Single

import javax.inject.Inject

import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.IsPremiumApp

class IsPremiumAppImpl @Inject constructor(
        private val getConfiguration: GetConfiguration
) : IsPremiumApp {

    /**
     * Takes only the first configuration emitted. It errors if the stream completes without one.
     * A community is premium when it sells subscriptions.
     */
    override fun invoke(): Single<Boolean> = getConfiguration()
            .firstOrError()
            .map { it.subscriptionsEnabled }
}
