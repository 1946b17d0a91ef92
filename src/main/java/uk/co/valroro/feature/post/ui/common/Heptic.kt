package uk.co.valroro.feature.post.ui.common

import android.view.HapticFeedbackConstants
import android.view.View
import javax.inject.Inject

/**
 * Haptic feedback for post interactions such as a like.
 */
class Heptic @Inject constructor() {

    fun perform(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
