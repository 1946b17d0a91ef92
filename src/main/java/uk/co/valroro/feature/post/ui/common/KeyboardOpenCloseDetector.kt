package uk.co.valroro.feature.post.ui.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Tells whether the soft keyboard is open over [view]'s window, from the window's IME insets.
 */
class KeyboardOpenCloseDetector(private val view: View) {

    val isOpen: Boolean
        get() = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
}
