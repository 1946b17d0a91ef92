/*
 * Renders the onboarding walkthrough as a themed Compose screen driven by a WalkthroughViewModel.
 * The public page loads the model once, sends each completion to the caller, and bundles the
 * model's methods into a WalkthroughSideEffects that the content uses. The content shows an error
 * with retry, a loading indicator, or a pager of steps. In the pager, every settled page change
 * goes back to the model, and positions the model emits scroll the pager. A footer with page dots,
 * Skip and Next reports the current page index to the model.
 */
package uk.co.valroro.feature.account.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import uk.co.valroro.compose.AppTheme
import uk.co.valroro.compose.familyWindowBars
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.ButtonDefaults
import uk.co.valroro.compose.molecule.ImageOptions
import uk.co.valroro.compose.molecule.image
import uk.co.valroro.compose.molecule.labeledCheckbox
import uk.co.valroro.compose.molecule.text
import uk.co.valroro.compose.molecule.textButton
import uk.co.valroro.compose.organism.pageError
import uk.co.valroro.compose.organism.pageIndicator
import uk.co.valroro.compose.runtime.LocalColorFamily
import uk.co.valroro.compose.runtime.collectEffect

/**
 * Draws one step as a vertically scrolling column, showing each optional part only when it has
 * data. The checkbox reflects stepUi.agreed and passes the toggled value to onCheck with the same
 * step, so the caller decides the new agreed state.
 */
@Composable
private fun step(
    modifier: Modifier = Modifier,
    stepUi: WalkthroughStepUI,
    agreeText: String,
    onCheck: (WalkthroughStepUI, Boolean) -> Unit
) {
    val step = stepUi.step
    val version = step.image?.version
    val ratio = version?.aspectRatio
    val title = step.title
    val description = step.description
    val imageUrl = version?.url
    val checkable = step.checkable
    Column(modifier = modifier.verticalScroll(rememberScrollState()).fillMaxSize()) {
        // Title
        if (!title.isNullOrBlank()) {
            text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally).wrapContentSize(),
                fontSize = TypeScaleTokens.titleMediumSize,
                fontWeight = FontWeight.Bold
            )
        }

        // The image needs both a URL and a ratio above zero, because Compose's aspectRatio rejects
        // ratios of zero or less. A step with a URL but no ratio shows no image.
        if (!imageUrl.isNullOrBlank() && ratio != null && ratio > 0f) {
            image(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio),
                imageModel = { imageUrl },
                imageOptions = ImageOptions(contentScale = ContentScale.Crop)
            )
        }

        // Description
        if (!description.isNullOrBlank()) {
            text(
                text = description,
                modifier = Modifier.fillMaxSize(),
                fontSize = TypeScaleTokens.bodyLargeSize
            )
        }

        if (checkable) {
            labeledCheckbox(
                checked = stepUi.agreed,
                label = agreeText,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onToggle = { onCheck(stepUi, it) }
            )
        }
    }
}

/**
 * Entry point: hiltViewModel() supplies the model by default, and onCompletion receives every
 * completion the model emits.
 */
@Composable
fun WalkthroughPage(
    viewModel: WalkthroughViewModel = hiltViewModel(),
    onCompletion: (WalkthroughViewModel.CompletionState) -> Unit = {}
) {
    AppTheme {
        walkthroughContent(viewModel.state, viewModel.sideEffects(onCompletion))
    }
}

/**
 * Loads the walkthrough once per model, passes each completion to [onCompletion] and wires the
 * screen's callbacks to the model: a selected page is recorded, Skip jumps ahead, Next advances.
 */
@Composable
private fun WalkthroughViewModel.sideEffects(
    onCompletion: (WalkthroughViewModel.CompletionState) -> Unit
): WalkthroughSideEffects {
    // Keyed on the model, so load runs once per model instance rather than on every recomposition.
    LaunchedEffect(this) { load() }
    collectEffect(completions) { onCompletion(it) }
    familyWindowBars()
    // Remembering per model keeps the same callback bundle across recompositions, so the screen is
    // not handed a new WalkthroughSideEffects each time.
    return remember(this) {
        WalkthroughSideEffects(
            slideToShow = positions,
            onRetry = this::load,
            onAgreed = this::updateStep,
            onPageSelected = this::showPrevious,
            onSkipClicked = this::skipTo,
            onNextClicked = this::showNext,
        )
    }
}

/**
 * Reading state.value here subscribes this composable, so it recomposes whenever the model
 * publishes a new ViewState.
 */
@Composable
fun walkthroughContent(
    state: State<WalkthroughViewModel.ViewState>,
    effects: WalkthroughSideEffects = WalkthroughSideEffects()
) {
    when (val s = state.value) {
        is WalkthroughViewModel.ViewState.Error -> {
            // Retry calls onRetry, which sideEffects wires to the model's load.
            pageError(s.errorMessage) { effects.onRetry() }
        }
        WalkthroughViewModel.ViewState.Loading -> {
            pageIndicator()
        }
        is WalkthroughViewModel.ViewState.Loaded -> {
            WalkthroughSlides(s, effects)
        }
    }
}

@Composable
private fun WalkthroughSlides(
    viewState: WalkthroughViewModel.ViewState.Loaded,
    effects: WalkthroughSideEffects = WalkthroughSideEffects()
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        val steps = viewState.steps
        // pageCount is a lambda, so the pager follows the size of the current steps list.
        val pageState = rememberPagerState(pageCount = { steps.size })
        LaunchedEffect(pageState) {
            // snapshotFlow emits the current page on first collection and then on each change, so
            // onPageSelected also receives the starting page, for example 0.
            snapshotFlow { pageState.currentPage }.collect {
                effects.onPageSelected(it)
            }
        }
        val scope = rememberCoroutineScope()
        // Positions from slideToShow move the pager programmatically. scrollToPage suspends, so it
        // runs in the remembered scope, and it jumps without animation.
        collectEffect(effects.slideToShow) { index ->
            scope.launch {
                pageState.scrollToPage(index)
            }
        }
        // nextEnabled doubles as the swipe switch, so while Next is disabled the user cannot swipe
        // past the current step either.
        walkthroughPager(
            Modifier.fillMaxWidth().weight(1f),
            pageState,
            viewState.acceptText,
            viewState.nextEnabled,
            steps,
            effects.onAgreed
        )
        // The footer receives the pager's current page, so Skip and Next report the index the user
        // is looking at. For example, with 4 steps on the third page, Next calls onNextClicked(2).
        Footer(
            index = pageState.currentPage,
            count = pageState.pageCount,
            skipLabel = viewState.skipText,
            nextLabel = viewState.nextText,
            showNext = viewState.nextEnabled,
            showSkip = viewState.showSkip,
            onSkipClicked = effects.onSkipClicked,
            onNextClicked = effects.onNextClicked
        )
    }
}

@Composable
private fun walkthroughPager(
    modifier: Modifier = Modifier,
    pageState: PagerState,
    agreeText: String,
    showSteps: Boolean,
    steps: List<WalkthroughStepUI>,
    onAgreedClicked: (WalkthroughStepUI, Boolean) -> Unit
) {
    // Each page index maps directly to steps[index]. The pager only asks for indices below
    // pageCount, which is steps.size.
    HorizontalPager(
        modifier = modifier.testTag("Steps"),
        state = pageState,
        userScrollEnabled = showSteps
    ) { index ->
        step(Modifier.fillMaxSize(), steps[index], agreeText, onAgreedClicked)
    }
}

/**
 * Lays out page dots above a row with Skip pinned to the start and Next to the end, both centred
 * vertically.
 */
@Composable
private fun Footer(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    skipLabel: String,
    nextLabel: String,
    showNext: Boolean,
    showSkip: Boolean,
    onSkipClicked: (Int) -> Unit,
    onNextClicked: (Int) -> Unit
) {
    Column(modifier.fillMaxWidth().wrapContentHeight()) {
        pageDots(Modifier.wrapContentSize().align(Alignment.CenterHorizontally), index, count)
        ConstraintLayout(modifier.fillMaxWidth().wrapContentHeight()) {
            // Both refs are created even when Skip is hidden. An unused ref leaves Next's
            // constraints unaffected.
            val (skipButton, nextButton) = createRefs()
            if (showSkip) {
                textButton(
                    modifier = Modifier.constrainAs(skipButton) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                    onClick = { onSkipClicked(index) },
                    text = skipLabel,
                    colors = ButtonDefaults.secondaryButtonColors()
                )
            }
            // Next is always shown and only greyed out when showNext is false, whereas Skip is
            // removed entirely when showSkip is false.
            textButton(
                modifier = Modifier.constrainAs(nextButton) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                },
                onClick = { onNextClicked(index) },
                text = nextLabel,
                enabled = showNext
            )
        }
    }
}

/**
 * Draws totalPage dots in a centred row. With totalPage 0, nothing is drawn.
 */
@Composable
private fun pageDots(modifier: Modifier = Modifier, currentPage: Int, totalPage: Int) {
    val colorFamily = LocalColorFamily.current
    // The colours depend only on the colour family, so they are recomputed only when
    // LocalColorFamily changes.
    val pageDotActiveColor = remember(colorFamily) { Color(colorFamily.detailColor()).copy(alpha = 0.4f) }
    val pageDotInACtiveColor = remember(colorFamily) { Color(colorFamily.tintColor()) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(totalPage) { index ->
            val color = if (currentPage == index) pageDotInACtiveColor else pageDotActiveColor
            // RoundedCornerShape(50) is a 50 percent corner radius, which clips the 12dp square
            // into a circle. The 4dp padding, applied before the clip, spaces the dots apart.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(RoundedCornerShape(50))
                    .background(color)
                    .size(12.dp)
            )
        }
    }
}
