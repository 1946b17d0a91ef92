package uk.co.valroro.feature.post.ui.addpost

import android.graphics.drawable.Drawable
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.post.domain.CreatePostOptions
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.ui.Snackbars

// Helpers the create-post screen calls on the project's own classes.

/** The document types a post accepts as file attachments. */
internal fun CreatePostOptions.Companion.filesApiOptions(): Array<String> =
    CreatePostOptions.DOCUMENT_MIME_TYPES

/** The signed-in account as last loaded, or null before it has loaded. */
internal fun AccountRepository.getMyAccount(): Account? = cachedAccount

/** The drawables tinted with [colors]. */
internal fun ThemeDrawables.forColors(colors: ColorFamily): ThemeDrawables.Family = familyFor(colors)

/** Shown in place of an image while it loads or when it fails: the family's filled shape. */
internal val ThemeDrawables.Family.placeholder: Drawable
    get() = buildFilledShape()

/** Shows [text] as an error. */
internal fun Snackbars.showError(text: CharSequence) = showSnackbar(text)
