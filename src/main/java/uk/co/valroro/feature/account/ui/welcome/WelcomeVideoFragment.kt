/*
 * Plays a full-screen welcome video with a sound toggle and a get-started button, and reports the
 * outcome through the Fragment Result API. onCreate registers WelcomeVideoFinishCallback for back
 * presses, then the view composes WelcomeVideoRoute, where WelcomeVideoViewModel supplies the
 * muted and loading state and the ExoPlayer. User actions go out through SideEffects, either to
 * the view model or to the fragment's completion callback, which posts true. VideoPlayerView
 * remembers the player and shows it in a PlayerView, and ExoplayerEffect plays, pauses and
 * releases it as the lifecycle moves.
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
import android.content.Context
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.Image
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import uk.co.valroro.compose.appTheme
import uk.co.valroro.compose.colorWindowBars
import uk.co.valroro.compose.ColorFamilyDefaults
import uk.co.valroro.compose.molecule.ProgressIndicator
import uk.co.valroro.compose.molecule.textButton
import uk.co.valroro.compose.semantics.withPackageTestTag
import uk.co.valroro.lib.resources.R

abstract class WelcomeVideoFragment protected constructor() : Fragment() {

    private val finishCallback = WelcomeVideoFinishCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by this fragment's lifecycle, so the dispatcher removes the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, finishCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            WelcomeVideoRoute {
                // Disabled before posting so a back press after completion cannot also post false.
                finishCallback.isEnabled = false
                setFragmentResult(
                    RESULT_REQUEST_KEY,
                    bundleOf(RESULT_KEY to true)
                )
            }
        }
    }

    companion object {
        const val RESULT_REQUEST_KEY = "welcome_video_completed"
        const val RESULT_KEY = "welcome_video_completed_key"

        /**
         * Builds the Hilt entry-point subclass, as the abstract fragment cannot be constructed,
         * with initialUrl stored under the argument key "initialUrl".
         */
        fun newInstance(initialUrl: String): WelcomeVideoFragment = WelcomeVideoEntryPoint().apply {
            arguments = bundleOf("initialUrl" to initialUrl)
        }
    }

    @AndroidEntryPoint(WelcomeVideoFragment::class)
    class WelcomeVideoEntryPoint() : Hilt_WelcomeVideoFragment_WelcomeVideoEntryPoint() {
    }
}

@OptIn(UnstableApi::class)
@Composable
fun WelcomeVideoRoute(
    model: WelcomeVideoViewModel = hiltViewModel(),
    onNext: () -> Unit
) {
    val mutedState = model.muted
    // Reading loading through derivedStateOf recomposes this route only when that value
    // changes.
    val videoReady by remember {
        derivedStateOf {
            model.loading.value
        }
    }
    // setMuted and releaseResources are bound to this view model, so the screen below reaches it
    // only through these callbacks.
    val sideEffects = SideEffects(
        onMuted = model::setMuted,
        onReleasePlayer = model::releaseResources,
        onNext = onNext,
    )
    WelcomeVideoScreen(
        muted = mutedState.value,
        loaded = videoReady,
        sideEffects = sideEffects,
        // The view model owns the player, so the context is not needed here.
        playerFactory = { model.getPlayer() },
    )
}

/**
 * The default playerFactory builds a plain ExoPlayer without the audio and data source setup of
 * ExoPlayerFactoryImpl; WelcomeVideoRoute always supplies the view model's player instead.
 */
@Composable
internal fun WelcomeVideoScreen(
    muted: Boolean,
    loaded: Boolean,
    sideEffects: SideEffects,
    playerFactory: (Context) -> ExoPlayer = { ExoPlayer.Builder(it).build() },
) {
    appTheme(colorFamily = ColorFamilyDefaults.wall) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black,
        ) {
            colorWindowBars(Color.Black)
            WelcomeVideoContent(
                muted = muted,
                loaded = loaded,
                sideEffects = sideEffects,
                playerFactory = playerFactory,
            )
        }
    }
}

@Composable
private fun ExoplayerEffect(
    player: ExoPlayer,
    onRelease: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner disposes the old observer and registers the
    // same handling on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        // A newly added observer receives the events up to the current state, so on an already
        // resumed screen playback starts at once.
        val observer = LifecycleEventObserver { _, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> player.play()
                Lifecycle.Event.ON_PAUSE -> player.pause()
                // ON_DESTROY calls onRelease rather than player.release(); in WelcomeVideoRoute
                // that is the view model's releaseResources.
                Lifecycle.Event.ON_DESTROY -> onRelease()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

@Composable
private fun SoundToggleButton(
    modifier: Modifier = Modifier,
    muted: Boolean,
    onMutedChange: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
    ) {
        Surface(
            modifier = Modifier.size(48.dp),
            onClick = { onMutedChange(!muted) },
            shape = CircleShape,
            color = Color.Black.copy(alpha = 0.5f),
        ) {
            val iconId = if (muted) {
                R.drawable.ic_sound_off
            } else {
                R.drawable.ic_sound_on
            }

            // 8dp padding, then fill, then 4dp padding insets the icon 12dp on every side of the
            // 48dp circle, leaving it 24dp.
            Image(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxSize()
                    .padding(4.dp),
                painter = painterResource(iconId),
                contentDescription = if (muted) {
                    stringResource(R.string.sound_muted)
                } else {
                    stringResource(R.string.sound_unmuted)
                },
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}

@OptIn(UnstableApi::class)
@Composable
private fun VideoPlayerView(
    sideEffects: SideEffects,
    playerFactory: (Context) -> ExoPlayer,
) {
    val isPreview = LocalInspectionMode.current
    // In inspection mode, as in layout previews, only a black box is drawn and the return skips
    // creating a player and wiring the lifecycle.
    if (isPreview) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
        )
        return
    }

    val context = LocalContext.current
    // Keyed on playerFactory, so recomposition keeps the same player until a different factory
    // instance arrives.
    val player = remember(playerFactory) {
        playerFactory(context)
    }
    ExoplayerEffect(player = player, onRelease = sideEffects.onReleasePlayer)
    // factory runs only when the PlayerView is created and there is no update block, so the view
    // keeps the player remembered at that moment.
    AndroidView(
        factory = {
            PlayerView(it, null).apply {
                this.player = player
                // FILL stretches the video to the view bounds regardless of aspect ratio;
                // useController false and hideController keep playback controls off screen.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                useController = false
                hideController()
                contentDescription = context.getString(R.string.welcome_video)
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
private fun WelcomeVideoContent(
    muted: Boolean,
    loaded: Boolean,
    sideEffects: SideEffects,
    playerFactory: (Context) -> ExoPlayer,
) {
    // Children draw in order, so the sound button, spinner and get-started button sit on top of
    // the video.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        VideoPlayerView(
            sideEffects = sideEffects,
            playerFactory = playerFactory,
        )

        SoundToggleButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp),
            muted = muted,
            onMutedChange = sideEffects.onMuted,
        )

        // The 64dp spinner stays centered over the video while loaded is false.
        if (loaded.not()) {
            ProgressIndicator(modifier = Modifier
                .size(64.dp)
                .align(Alignment.Center))
        }

        // Shares the getstarted test tag with the image screen's button.
        textButton(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                )
                .withPackageTestTag("getstarted"),
            onClick = sideEffects.onNext,
            text = stringResource(R.string.get_started),
        )
    }
}
