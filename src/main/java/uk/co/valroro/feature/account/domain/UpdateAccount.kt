package uk.co.valroro.feature.account.domain

import io.reactivex.Single

interface UpdateAccount {
    /**
     * Both fields default to null, so a request may set either one alone.
     */
    data class Request(
        val displayName: String? = null,
        val onboardingCompleted: Boolean? = null
    )

    fun update(request: Request): Single<Account>
}
