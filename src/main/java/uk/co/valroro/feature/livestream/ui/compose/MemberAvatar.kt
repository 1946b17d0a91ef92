/*
 * Avatar image plus a verified flag; both default, so MemberAvatar() means no image and not
 * verified.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable
import uk.co.valroro.feature.image.domain.Image

@Immutable
public data class MemberAvatar(
    public val image: Image? = null,
    public val verified: Boolean = false,
)
