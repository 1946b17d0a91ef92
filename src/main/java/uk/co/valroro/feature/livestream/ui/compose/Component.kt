/*
 * Describes one screen control as an immutable value with enabled and flagged switches and an
 * optional animation token. Its Type enum keys these values inside Components, and
 * withAnimateToken returns a copy holding either a new random UUID string or no token.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable
import java.util.UUID

@Immutable
data class Component(
    val enabled: Boolean = true,
    val flagged: Boolean = false,
    val animateToken: String? = null
) {
    val isFlagged: Boolean get() = enabled
    val isFlaggedState: Boolean get() = flagged
    val tokenText: String? get() = animateToken

    enum class Type {
        FRONT_CAMERA,
        VIDEO_CAPTURE,
        AUDIO_CAPTURE,
        CHAT,
        MEMBERS,
        RAISE_HAND
    }

    // A fresh random token when enabled, otherwise none.
    fun withAnimateToken(enable: Boolean): Component = copy(
        animateToken = if (enable) UUID.randomUUID().toString() else null
    )
}
