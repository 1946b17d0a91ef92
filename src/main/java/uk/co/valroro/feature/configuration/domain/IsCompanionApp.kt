package uk.co.valroro.feature.configuration.domain

/**
 * True for the companion build, which lets the user pick the community (server) to connect to.
 */
interface IsCompanionApp : () -> Boolean {
    override operator fun invoke(): Boolean
}
