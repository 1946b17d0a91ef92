/*
 * Holds the states the change-email dialog can show and the events that report input, success or
 * error. Ready carries whether the typed address is valid plus an optional error text, Error
 * carries a message, and Success carries the accepted address.
 */
package uk.co.valroro.feature.settings.ui.email

/**
 * States of the change-email dialog; Success is terminal.
 */
sealed class ChangeEmailDialogView {
    data class Ready(val isEmailValid: Boolean, val errorMessage: String?) : ChangeEmailDialogView()
    data class Error(val message: String?) : ChangeEmailDialogView()
    data class Success(val email: String) : ChangeEmailDialogView()
}

sealed class ChangeEmailDialogViewEvent {
    data class UserInput(val isEmailValid: Boolean, val message: String?) : ChangeEmailDialogViewEvent()
    data class NotifySuccess(val email: String) : ChangeEmailDialogViewEvent()
    data class NotifyError(val message: String?) : ChangeEmailDialogViewEvent()
}
