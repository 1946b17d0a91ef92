/*
 * Body for updating marketing preferences: the global opt-in and the digest email flag, both
 * required.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class DigestEmailRequestDto(
    @SerializedName("global_opt_in")
    val globalOptIn: Boolean,
    @SerializedName("digest_email")
    val digestEmail: Boolean
)
