/*
 * Checks a username candidate against length bounds and the initial name, reporting exactly one
 * outcome through the callback and returning true only when valid.
 */
package uk.co.valroro.feature.account.ui.onboarding

data class UsernameValidator(
    private val initialName: String?,
    private val maxLenght: Int = 26,
    private val callback: Callback = Callback
) {
    interface Callback {
        companion object : Callback
        fun onValid() = Unit
        fun onUnchanged() = Unit
        fun onTooLong() = Unit
        fun onTooShort() = Unit
    }

    /**
     * Length checks use the trimmed text, so "  ab  " counts as too short. When hasChanged is
     * false, a name equal to initialName still passes as valid.
     */
    fun validate(text: String?, hasChanged: Boolean = true): Boolean {
        val trimmed = text?.trim()
        if (trimmed.isNullOrEmpty() || trimmed.length < 3) {
            callback.onTooShort()
        } else if (trimmed.length > maxLenght) {
            callback.onTooLong()
        } else if (hasChanged && initialName != null && initialName == trimmed) {
            callback.onUnchanged()
        } else {
            callback.onValid()
            return true
        }
        return false
    }
}
