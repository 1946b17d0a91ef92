/*
 * Checks the registration email and password fields, and marks the first field that fails with an
 * error message and focus. Every check returns true when it passes. When it fails, it sets the
 * view's error text from a string resource, requests focus and returns false. Password validation
 * short-circuits, so the length rule runs only after the text passes the tab, newline and
 * carriage-return check.
 */
package uk.co.valroro.feature.account.ui.register

import android.util.Patterns
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import uk.co.valroro.lib.resources.R as ResourceIds

object RegistrationValidator {
    private const val minPasswordLength = 10

    /**
     * The boolean is inverted on purpose: a true condition means an error and returns false, so
     * callers can read the result as "passed" and chain checks with &&.
     */
    private fun showErrorIf(view: TextView, @StringRes message: Int, condition: Boolean): Boolean {
        if (!condition) return true

        view.error = view.resources.getString(message)
        view.requestFocus()
        return false
    }

    /**
     * A nine-character password fails. Blank text fails even when it is ten or more spaces long.
     */
    private fun checkPasswordLength(text: EditText): Boolean =
        showErrorIf(
            text,
            ResourceIds.string.error_password_too_short,
            text.text.isBlank() || text.text.toString().length < minPasswordLength
        )

    private fun checkNoControlChars(text: EditText): Boolean {
        val input = text.text.toString()
        return showErrorIf(
            text,
            ResourceIds.string.error_password_invalid_characters,
            condition = input.matches(Regex(".*[\n\t\r].*"))
        )
    }

    /**
     * Trims every character at or below space, control characters included, then matches the
     * platform email pattern; no view is touched.
     */
    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim { it <= ' ' }).matches()
    }

    fun validateEmailField(email: EditText): Boolean {
        val emailString = email.text.toString().trim { it <= ' ' }

        return showErrorIf(
            email,
            ResourceIds.string.error_invalid_email,
            condition = email.text.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(emailString).matches()
        )
    }

    /**
     * Applies only the character rule, without the length rule.
     */
    fun validatePasswordFormat(password: EditText) = checkNoControlChars(password)

    fun validatePassword(password: EditText): Boolean {
        return checkNoControlChars(password) && checkPasswordLength(password)
    }
}
