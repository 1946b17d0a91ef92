package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.material3.SnackbarDuration

//used for Snackbar message, it doesn't have a dismiss action
data class MessageSnackbar(
    override val message: String,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite
) : SnackbarVisuals {

    /**
     * Always false; with the default Indefinite duration nothing offers the user a dismiss.
     */
    override val isDismissable: Boolean
        get() = false
}
