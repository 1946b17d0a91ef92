package uk.co.valroro.feature.configuration.data

import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.WalkthroughStep

class WalkthroughStepMapper @Inject constructor() {

    /**
     * A step without an id cannot be marked as seen, so it maps to null and is dropped.
     */
    fun map(dto: ConfigDto.Walkthrough.Step): WalkthroughStep? {
        val id = dto.id?.takeIf { it.isNotBlank() } ?: return null
        return WalkthroughStep(
            id = id,
            title = dto.title,
            description = dto.description,
            image = dto.image?.let {
                WalkthroughStep.Image(WalkthroughStep.Image.Version(it.url, it.aspectRatio))
            },
            checkable = dto.checkable ?: false,
            needsConfirmation = dto.needsConfirmation ?: false,
            mandatory = dto.mandatory ?: false,
            position = dto.position ?: 0,
        )
    }
}
