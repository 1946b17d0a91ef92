package uk.co.valroro.feature.configuration.domain

/**
 * Startup state of the signed-in member.
 *
 * - isLoggedIn: the member has finished the account onboarding.
 * - isWalkthroughFinished: the member has finished the walkthrough.
 * - currentWalkthroughStep: the last walkthrough step the member saw, if any.
 * - messagesChannelName: the PubNub channel for message updates, if any.
 * - messageCount / newActivitiesTotalCount: unread messages and new activities at startup.
 */
data class Startup(
    val isLoggedIn: Boolean = false,
    val isWalkthroughFinished: Boolean = false,
    val currentWalkthroughStep: WalkthroughStep? = null,
    val messagesChannelName: String? = null,
    val messageCount: Int = 0,
    val newActivitiesTotalCount: Int = 0,
)
