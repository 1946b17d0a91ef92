package uk.co.valroro.feature.account.domain

import uk.co.valroro.feature.image.domain.Image

/**
 * The signed-in user. The default instance (empty id) stands for a user without an account.
 */
data class Account(
    val id: String = "",
    val username: String? = null,
    val displayName: String? = null,
    val email: String? = null,
    val isVerified: Boolean = false,
    val emailConfirmed: Boolean = false,
    val followersCount: Int = 0,
    val followingsCount: Int = 0,
    val postsCount: Int = 0,
    val groupIds: List<String> = emptyList(),
    val avatar: Image? = null,
    val agreedLegal: AgreedLegal? = null,
    val customFields: List<CustomValue> = emptyList()
) {

    /**
     * The display name, falling back to the username and then to an empty string.
     */
    val name: String
        get() = displayName ?: username.orEmpty()

    val userId: String
        get() = id

    object DefaultAccount {
        private val ANONYMOUS = Account()

        fun anonymous(): Account = ANONYMOUS
    }

    companion object {
        /**
         * The same value as DefaultAccount.anonymous(), so the two compare equal.
         */
        fun empty(): Account = DefaultAccount.anonymous()
    }
}
