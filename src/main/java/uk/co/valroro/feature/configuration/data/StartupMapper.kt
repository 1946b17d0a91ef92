/*
 * Turns the startup response into the domain Startup, giving every missing flag and count a
 * default value instead of null.
 */
package uk.co.valroro.feature.configuration.data

import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.Startup

/**
 * A blank messages channel name becomes null, and a current step without an id maps to null
 * through WalkthroughStepMapper.
 */
class StartupMapper @Inject constructor(
    private val walkthroughStepMapper: WalkthroughStepMapper
) {

    // Missing flags count as not done.
    fun map(dto: StartupDto): Startup = Startup(
        isLoggedIn = dto.loggedIn ?: false,
        isWalkthroughFinished = dto.walkthroughFinished ?: false,
        currentWalkthroughStep = dto.currentWalkthroughStep?.let(walkthroughStepMapper::map),
        messagesChannelName = dto.messagesChannelName?.takeIf { it.isNotBlank() },
        messageCount = dto.messageCount ?: 0,
        newActivitiesTotalCount = dto.newActivitiesTotalCount ?: 0,
    )
}
