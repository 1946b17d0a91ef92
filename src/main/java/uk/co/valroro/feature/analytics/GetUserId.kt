package uk.co.valroro.feature.analytics

import io.reactivex.Single

/**
 * Emits the id of the signed-in user, sent as user_id with every analytics packet.
 */
fun interface GetUserId {
    operator fun invoke(): Single<String>
}
