/*
 * Asks the account service, built from a fresh Retrofit, to resend the email confirmation. Any
 * emitted response becomes true, and errors from the call pass through unchanged.
 */
package uk.co.valroro.feature.account.data.email

import dagger.Reusable

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Provider

import retrofit2.Retrofit

@Reusable
class SendEmailConfirmation @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>
) {
    fun resendConfirmation(): Single<Boolean> {
        return retrofitProvider.get()
            .create(AccountService::class.java)
            .resendEmailConfirmation("")
            .map { true }
    }
}
