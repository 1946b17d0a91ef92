package uk.co.valroro.feature.livestream.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Banner view announcing a group's livestream, built by the banner interceptor from a Context.
 * Its view model is keyed in the Hilt view-model map under "LiveStreamBanner$ViewModel".
 */
class LiveStreamBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @HiltViewModel
    class ViewModel @Inject constructor() : androidx.lifecycle.ViewModel()
}
