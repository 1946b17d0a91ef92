package uk.co.valroro.feature.account.data

import dagger.Reusable
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.CustomUserField
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.network.AuthenticationTokenDto

@Reusable
class AccountConverter @Inject constructor() {

    /**
     * A field without an id or a name maps to null, and the caller drops it.
     */
    fun toCustomUserField(dto: CustomUserFieldDto): CustomUserField? {
        val id = dto.id ?: return null
        val name = dto.name ?: return null
        return CustomUserField(id = id, name = name, type = dto.type)
    }

    fun toAuthenticationToken(dto: AuthenticationTokenDto): AuthenticationToken = dto.toDomain()
}
