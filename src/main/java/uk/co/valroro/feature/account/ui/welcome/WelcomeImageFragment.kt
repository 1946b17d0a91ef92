/*
 * Shows a full-screen splash image under a get-started button and reports the outcome to the
 * parent through the Fragment Result API. onCreate registers WelcomeImageFinishCallback with the
 * activity's back dispatcher; the button posts true and a back press posts false, both under
 * RESULT_REQUEST_KEY, and each path first disables that callback. The image comes from
 * LocalSplashDrawable and is empty when nothing provides one.
 */
package uk.co.valroro.feature.account.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.skydoves.landscapist.DrawablePainter
import com.skydoves.landscapist.EmptyPainter
import uk.co.valroro.compose.ColorFamilyDefaults
import uk.co.valroro.compose.appThemeSurface
import uk.co.valroro.compose.familyWindowBars
import uk.co.valroro.compose.molecule.TextButton
import uk.co.valroro.compose.semantics.withPackageTestTag
import uk.co.valroro.lib.resources.R

abstract class WelcomeImageFragment protected constructor() : Fragment() {

    private val finishCallback = WelcomeImageFinishCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as owner ties the callback to its lifecycle, so the dispatcher
        // removes it once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, finishCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle, so a recreated view gets
        // a fresh one.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            WelcomeImageScreen {
                // Disabled before posting so a back press after completion cannot also post false.
                finishCallback.isEnabled = false
                setFragmentResult(
                    RESULT_REQUEST_KEY,
                    bundleOf(RESULT_KEY to true)
                )
            }
        }
    }

    /**
     * Listeners subscribe to RESULT_REQUEST_KEY and read a Boolean under RESULT_KEY.
     */
    companion object {
        const val RESULT_REQUEST_KEY = "welcome_image_completed"
        const val RESULT_KEY = "welcome_image_completed_key"
    }

    /**
     * The abstract fragment has a protected constructor, so this Hilt entry-point subclass is the
     * one to instantiate.
     */
    @AndroidEntryPoint(WelcomeImageFragment::class)
    class WelcomeImageEntryPoint() : Hilt_WelcomeImageFragment_WelcomeImageEntryPoint() {
    }
}

@Composable
fun WelcomeImageScreen(
    onClick: () -> Unit = {}
) = appThemeSurface(ColorFamilyDefaults.wallColorFamily) {
    familyWindowBars(ColorFamilyDefaults.topBarColorFamily)

    ConstraintLayout(
        Modifier
            .fillMaxSize()
    ) {
        // The image spans the whole parent while the button is tied only to bottom, start and end,
        // so it sits over the image's lower edge.
        val (image, button) = createRefs()

        WelcomeImage(
            Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxSize()
        )
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .withPackageTestTag("getstarted")
                .constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            onClick = { onClick() },
            text = stringResource(R.string.get_started)
        )
    }
}

@Composable
private fun WelcomeImage(
    modifier: Modifier = Modifier
) {
    val splashImage = LocalSplashDrawable.current
    // Keyed on the drawable so a newly provided one rebuilds the painter; other drawable types are
    // mutate()d so drawing them does not alter state shared with other users of the same resource.
    val painter: Painter = remember(splashImage) {
        when (splashImage) {
            null -> EmptyPainter
            is BitmapDrawable -> BitmapPainter(splashImage.bitmap.asImageBitmap())
            is ColorDrawable -> ColorPainter(Color(splashImage.color))
            else -> DrawablePainter(splashImage.mutate())
        }
    }

    // Crop keeps the aspect ratio and scales to cover the screen, cutting off whatever overflows.
    Image(
        painter = painter,
        contentDescription = stringResource(R.string.inactive_placeholder_id),
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

val LocalSplashDrawable =
    staticCompositionLocalOf<Drawable?> { null }
