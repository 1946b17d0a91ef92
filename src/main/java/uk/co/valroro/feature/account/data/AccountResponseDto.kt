package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

/**
 * Holds the object under the "account" key.
 */
class AccountResponseDto(
    @SerializedName("account")
    val account: AccountDto
)
