package uk.co.valroro.compose.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.skydoves.landscapist.glide.GlideImage

@Composable
fun Image(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    imageModel: () -> Any,
    options: ImageOptions = ImageOptions(),
    contentDescription: String? = null
) {
    // A null or blank description leaves the modifier untouched, so no semantics are added;
    // otherwise the image gets a content description and the Image role. The painter is used only
    // as the preview placeholder.
    GlideImage(
        modifier = contentDescription
            ?.takeUnless { it.isBlank() }
            ?.let { description ->
                modifier.semantics {
                    this.contentDescription = description
                    role = Role.Image
                }
            } ?: modifier,
        previewPlaceholder = painter,
        imageModel = imageModel,
        imageOptions = options.toLandscapistOptions()
    )
}
