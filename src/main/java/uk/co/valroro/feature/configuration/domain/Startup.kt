package uk.co.valroro.feature.configuration.domain

/**
 * Startup state of the signed-in member.
 *
 * - isLoggedIn: the member has finished the account onboarding.
 * - isWalkthroughFinished: the member has finished the walkthrough.
 * - currentWalkthroughStep: the last walkthrough step the member saw, if any.
 * - messagesChannelName: the PubNub channel for message updates, if any.
 */
data class Startup(
    val isLoggedIn: Boolean = false,
    val isWalkthroughFinished: Boolean = false,
    val currentWalkthroughStep: WalkthroughStep? = null,
    val messagesChannelName: String? = null,
)
