package uk.co.valroro.feature.account.data

/**
 * Result of a settings change; a non-null message is the server's error.
 */
class SettingsChangeResponse(val message: String?) {

    fun hasError(): Boolean = message != null
}
