/*
 * Declares a lookup of Friend candidates to mention by display name, optionally scoped to a post
 * id.
 */
package uk.co.valroro.feature.message.domain

import io.reactivex.Single
import uk.co.valroro.feature.account.domain.Friend

interface SearchMentionUser {

    fun search(params: Params): Single<List<Friend>>

    data class Params(
        val displayName: String,
        val postId: String? = null
    )
}
