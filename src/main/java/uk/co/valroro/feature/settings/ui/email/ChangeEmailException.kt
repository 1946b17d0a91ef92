package uk.co.valroro.feature.settings.ui.email

/**
 * Why an email change was refused; ChangeEmailDialogFragment shows a message for each.
 */
sealed class ChangeEmailException(message: String? = null) : Exception(message) {

    /** The server did not accept the address as an email address. */
    class ValidationFailure : ChangeEmailException()

    /** The server answered with an error of its own; its message is shown as it is. */
    class ServerCommunicationError(message: String?) : ChangeEmailException(message)

    /** Another account already uses the address. */
    class AlreadyTakenFailure : ChangeEmailException()
}
