package uk.co.valroro.feature.account.ui.welcome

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

@Composable
fun WelcomeImageScreen(
    onClick: () -> Unit = {}
) = appThemeSurface(ColorFamilyDefaults.wallColorFamily) {
    familyWindowBars(ColorFamilyDefaults.topBarColorFamily)

    ConstraintLayout(
        Modifier
            .fillMaxSize()
    ) {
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
        // Declared after the image so it draws on top of it. It is anchored to the bottom only.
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
    val splashImage = LocalSplashImage.current
    // Keyed on the drawable, so the painter is rebuilt only when a different splash image is
    // provided.
    val painter: Painter = remember(splashImage) {
        when (splashImage) {
            // With nothing provided the image draws nothing, and only the button shows on the
            // screen background.
            null -> EmptyPainter
            is BitmapDrawable -> BitmapPainter(splashImage.bitmap.asImageBitmap())
            is ColorDrawable -> ColorPainter(Color(splashImage.color))
            else -> DrawablePainter(splashImage.mutate())
        }
    }

    // Crop keeps the aspect ratio and fills the screen, clipping whatever overflows.
    Image(
        painter = painter,
        contentDescription = stringResource(R.string.inactive_placeholder_id),
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

/**
 * Static local: a new value recomposes everything under its provider. The default is null.
 */
val LocalSplashImage =
    staticCompositionLocalOf<Drawable?> { null }
