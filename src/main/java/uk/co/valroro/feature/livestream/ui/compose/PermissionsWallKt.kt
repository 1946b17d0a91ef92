/*
 * Renders the livestream permission gate and tracks single-permission state across lifecycle
 * changes. PermissionsWall either draws a full-screen wall with a close action and a settings
 * button, or launches a combined camera and microphone request and passes each result to its own
 * callback. rememberPermissionState keeps one PermissionState per permission string and calls
 * refresh on it every time the lifecycle owner resumes.
 */
package uk.co.valroro.feature.livestream.ui.compose

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import timber.log.Timber
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.compose.molecule.TextButton
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ContextExt

@Composable
fun PermissionsWall(
    modifier: Modifier,
    recordAudioPermission: LivestreamScreenState.Permission,
    cameraPermission: LivestreamScreenState.Permission,
    onClose: () -> Unit = {},
    onSettings: () -> Unit = {},
    // In the order of the two permissions above, as both callers pass them
    onAudioChange: (Boolean) -> Unit = {},
    onCameraChange: (Boolean) -> Unit = {}
) {
    // The wall shows only when both rationale flags are true. If either flag is false, the system
    // request path runs instead, so the wall and the request never appear together.
    if (recordAudioPermission.rationale && cameraPermission.rationale) {
        val colorScheme = LocalLivestreamColorScheme.current

        Box(
            modifier = modifier
                .background(color = colorScheme.secondaryColor, shape = RectangleShape)
        ) {
            // Listed before Banner, so it is drawn underneath the banner wherever the two overlap
            // inside the Box.
            CloseButton(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.TopEnd),
                onClose = onClose
            )

            Banner(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                content = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.permissions_wall_title),
                            color = colorScheme.onSecondaryColor,
                            fontSize = TypeScaleTokens.titleMediumSize,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 27.sp,
                        )
                        TextButton(
                            onClick = onSettings,
                            text = stringResource(R.string.permissions_wall_button),
                        )
                    }
                }
            )
        }
    } else {
        // Ask for both permissions and report each result separately
        val onPermissionResult = remember(onCameraChange, onAudioChange) {
            { grantedMap: Map<String, Boolean> ->
                onCameraChange(grantedMap[Manifest.permission.CAMERA] ?: false)
                // A permission missing from the result map is reported as false. For example, an
                // empty map gives false to both callbacks.
                onAudioChange(grantedMap[Manifest.permission.RECORD_AUDIO] ?: false)
            }
        }
        // The launcher is remembered across recompositions, so the launch below keeps targeting
        // the same registered request.
        val permissionsLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = onPermissionResult,
        )

        // Keyed on Unit, so recomposition does not relaunch the request. It fires again only if
        // this branch leaves and then re-enters composition, for example after the flags change to
        // show the wall and back.
        LaunchedEffect(Unit) {
            permissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                )
            )
        }
    }
}

@Composable
fun rememberPermissionState(permission: String): PermissionState {
    // Throws IllegalArgumentException when the lookup returns null, so this composable must sit
    // under a context from which ContextExt can find a FragmentActivity.
    val activity = ContextExt.findFragmentActivity(LocalContext.current)
        ?: throw IllegalArgumentException("No activity found")
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed only on permission, so recompositions reuse the same instance. A new permission string
    // builds a fresh state, while a changed activity alone does not.
    val permissionState = remember(permission) {
        PermissionState(
            activity = activity,
            permission = permission,
        )
    }

    // Keyed on lifecycleOwner, so a new owner disposes the old observer and registers a new one.
    DisposableEffect(lifecycleOwner) {
        // Re-check the permission whenever the screen comes back to the foreground
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                Timber.d("updating $permission update")
                permissionState.refresh()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer on dispose stops the lifecycle from calling refresh on a state
        // that has left composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Callers get the remembered instance, and it is updated in place on each resume.
    return permissionState
}
