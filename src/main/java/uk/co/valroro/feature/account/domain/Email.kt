package uk.co.valroro.feature.account.domain

/**
 * An e-mail address as typed by the user; value is sent to the server unchanged.
 */
data class Email(val value: String)
