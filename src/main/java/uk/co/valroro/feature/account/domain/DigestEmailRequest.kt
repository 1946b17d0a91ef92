/*
 * Carries two e-mail opt-in flags and converts them to the data-layer DTO.
 */
package uk.co.valroro.feature.account.domain

import uk.co.valroro.feature.account.data.DigestEmailRequestDto

data class DigestEmailRequest(
    val updateGlobalOptIn: Boolean,
    val updateDigestEmail: Boolean
) {
    /**
     * Maps updateGlobalOptIn to globalOptIn and updateDigestEmail to digestEmail.
     */
    fun toDto(): DigestEmailRequestDto =
        DigestEmailRequestDto(globalOptIn = updateGlobalOptIn, digestEmail = updateDigestEmail)
}
