package uk.co.valroro.feature.account.data

import dagger.Reusable
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.AgreedLegal
import uk.co.valroro.feature.account.domain.CustomValue
import uk.co.valroro.feature.account.domain.UrlType
import uk.co.valroro.feature.image.data.ImageMapper

@Reusable
class AccountMapper @Inject constructor() {

    /**
     * Null fields become defaults: empty id, zero counts and false flags. agreedLegal is set only
     * when both accepted versions are present.
     */
    fun map(from: AccountDto): Account {
        // Held in locals so the null check below smart-casts both to Int for AgreedLegal.
        val privacyVersion = from.acceptedPrivacyPolicyVersion
        val termsVersion = from.acceptedTermsAndConditionsVersion
        return Account(
            id = from.id.orEmpty(),
            username = from.username,
            displayName = from.displayName,
            email = from.email,
            isVerified = from.verified == true,
            emailConfirmed = from.emailConfirmed == true,
            followersCount = from.followerCount ?: 0,
            followingsCount = from.followingCount ?: 0,
            postsCount = from.postCount ?: 0,
            groupIds = from.groupIds.orEmpty().filterNotNull(),
            avatar = from.avatar?.let(ImageMapper()::map),
            agreedLegal = if (privacyVersion != null && termsVersion != null) {
                AgreedLegal(privacyVersion, termsVersion)
            } else {
                null
            },
            customFields = from.customValues.orEmpty().map { mapCustomValue(it) }
        )
    }

    /**
     * id and name pass through unchanged; a missing url_type becomes an empty string before
     * UrlType.fromValue is called.
     */
    private fun mapCustomValue(dto: CustomValueDto) = CustomValue(
        id = dto.id,
        name = dto.name,
        type = UrlType.fromValue(dto.urlType.orEmpty())
    )

    /**
     * Same result as map; either name can be used.
     */
    fun toAccount(from: AccountDto): Account = map(from)

    fun toDomain(from: AccountDto): Account = map(from)
}
