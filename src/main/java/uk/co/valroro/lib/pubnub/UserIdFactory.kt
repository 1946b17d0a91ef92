/*
 * Derives the PubNub user id from the first account and configuration emitted, hashing domain and
 * account id so one account always maps to one id.
 */
package uk.co.valroro.lib.pubnub

import com.pubnub.api.UserId
import io.reactivex.Single
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.configuration.domain.GetConfiguration

class UserIdFactory @Inject constructor(
    private val observeAccount: ObserveAccount,
    private val getConfiguration: GetConfiguration
) {

    /**
     * The account Single is only assembled here and is subscribed inside flatMap once the
     * configuration arrives; if either stream completes without emitting, firstOrError fails the
     * result.
     */
    fun observeUserId(): Single<UserId> {
        val account = observeAccount()
            .take(1)
            .firstOrError()
        return getConfiguration()
            .take(1)
            .firstOrError()
            .flatMap { configuration ->
                account.map { createHashedUserId(configuration.domainName, it.id) }
            }
    }

    /*
     The user id is md5(domainName-accountId), written as 32 lowercase hex chars.
     */
    private fun createHashedUserId(domain: String, id: String): UserId {
        val uid = md5Hex(domain + "-" + id)
        return UserId(uid)
    }

    private fun md5Hex(message: String): String {
        val buffer = StandardCharsets.UTF_8.encode(message)
        val digest = MessageDigest.getInstance("MD5")
        digest.update(buffer)
        // BigInteger(1, …) reads the digest as positive and %032x pads with leading zeros, so
        // digests starting with zero bytes still give 32 chars.
        return String.format(Locale.US, "%032x", BigInteger(1, digest.digest()))
    }
}
