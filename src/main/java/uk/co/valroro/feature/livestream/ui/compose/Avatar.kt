/*
 * Avatar draws a circular profile picture with an optional online badge in its bottom-end corner.
 * It converts the requested size to pixels to pick an image version. If no usable URL results, it
 * shows a gray-tinted placeholder instead.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import uk.co.valroro.compose.molecule.Image
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.lib.resources.R

@Composable
internal fun Avatar(
    modifier: Modifier = Modifier,
    size: Dp,
    isOnline: Boolean,
    image: Image?,
    contentDescription: String? = null,
) {
    val livestreamColorScheme = LocalLivestreamColorScheme.current
    val context = LocalContext.current
    val placeholder = painterResource(R.drawable.avatar_placeholder)
    // The density comes from the context here, not from the composition's density local.
    val density = Density(context)
    // This converts dp to pixels for choosing an image version. For example, a 40dp size at
    // density 2.0 gives 80 pixels for both width and height.
    val placeHolderIconSize = density.density * size.value
    // The URL is null when there is no image or when versionFor returns null, and both cases reach
    // the placeholder branch.
    val imageUrl = image?.versionFor(placeHolderIconSize, placeHolderIconSize)?.url

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        val shape = CircleShape
        val thumbnailModifier =
            Modifier
                .size(size)
                .clip(shape)
        // A null, empty or whitespace-only URL is treated as missing, so no load is attempted for
        // it.
        if (!imageUrl.isNullOrBlank()) {
            Image(
                imageModel = { imageUrl },
                painter = placeholder,
                contentDescription = contentDescription,
                modifier = thumbnailModifier,
            )
        } else {
            Image(
                painter = placeholder,
                contentDescription = contentDescription,
                modifier = thumbnailModifier,
                colorFilter = ColorFilter.tint(Color.Gray),
            )
        }
        // The badge sits on a circle filled with onPrimaryColor and is drawn at 40% of the avatar
        // size, so a 40dp avatar gets a 16dp icon. Being later in the Box, it draws over the
        // picture.
        if (isOnline) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .background(
                            color = livestreamColorScheme.onPrimaryColor,
                            shape = shape,
                        ),
            ) {
                Image(
                    painter = painterResource(R.drawable.online_indicator),
                    contentDescription = null,
                    modifier = Modifier.size(size * 0.4f),
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
        }
    }
}
