/*
 * Lays out livestream video streams in Compose, either as a grid of stream cells or, when a remote
 * host is found, as one large host view with a scrolling strip of remote-host thumbnails over its
 * bottom. streamsLayout chooses between the two and sizes the media area from orientation and the
 * caption flag. The grid path goes through emptyOrVideoGrid to videoGrid, which picks the column
 * count, the spacing and a vertical or horizontal lazy grid from the stream count and orientation.
 * The weighted grid functions turn the size measured by BoxWithConstraints into a fixed cell width
 * or height, giving each cell a third, a half or all of the space. Every cell, in the grid or in
 * the thumbnail row, is drawn by streamCell, which hosts the stream's platform view and then the
 * caller's overlay content.
 */
package uk.co.valroro.feature.livestream.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import timber.log.Timber
import uk.co.valroro.compose.atom.RadiusTokens
import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme

/**
 * Width-to-height ratio used for the landscape media area, the remote-host area and each
 * thumbnail.
 */
private const val aspectRatio: Float = 1.7777778f // 16 / 9

/**
 * Places streams in a LazyHorizontalGrid whose rows come from cells, giving every item a fixed
 * width taken from the box's maximum width, so a set number of columns fills the screen and any
 * further columns scroll sideways.
 */
@Composable
private fun composeWeightedHorizontalGrid(
    scope: BoxWithConstraintsScope,
    streams: Streams,
    cells: GridCells.Fixed,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    key: (Stream) -> Any,
    contentType: (Stream) -> Any?,
    content: @Composable (BoxScope.(Stream) -> Unit),
) {
    val list = streams.list

    val streamsCount = list.size
    // screenHeight here holds the box's maximum width in dp, because a horizontal grid sizes its
    // items along that axis.
    val screenHeight = scope.maxWidth.value

    val start = contentPadding.calculateStartPadding(LocalLayoutDirection.current).value
    val end = contentPadding.calculateEndPadding(LocalLayoutDirection.current).value
    // Sum of start and end padding: 16 with the grid's 8.dp padding, and 0 with the zero padding
    // used for a single stream.
    val step = start + end
    // Cell width: a third, a half or the whole available width, minus the share of horizontal padding
    val padding: Float
    val weight: Float
    // For example, a 900 wide box with 16 of padding gives 300 - 14 = 286 per item for five or
    // more streams, and an 800 wide box gives 400 - 12 = 388 for three or four; arrangement
    // spacing is not subtracted in this grid.
    if (streamsCount > 4) {
        weight = screenHeight / 3
        padding = step * 0.875f
    } else if (streamsCount in 3..4) {
        weight = screenHeight / 2
        padding = step * 0.75f
    } else {
        // One or two streams take the whole width less both paddings, so a single unpadded stream
        // is exactly the box width.
        weight = screenHeight
        padding = step
    }

    LazyHorizontalGrid(
        rows = cells,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
    ) {
        addWeightedHorizontalItems(
            list = list,
            key = key,
            contentType = contentType,
            width = (weight - padding).dp,
            content = content,
            cellCount = streamsCount,
        )
    }
}

/**
 * Adds one grid item per stream, each filling the row height at the given width; corners are
 * rounded only when more than one stream shares the grid, so a lone stream stays edge to edge.
 */
private fun LazyGridScope.addWeightedHorizontalItems(
    list: List<Stream>,
    key: ((Stream) -> Any)?,
    contentType: (Stream) -> Any?,
    width: Dp,
    content: @Composable (BoxScope.(Stream) -> Unit),
    cellCount: Int,
) {
    items(
        count = list.size,
        key = key?.let { { index: Int -> key(list[index]) } },
        contentType = { index: Int -> contentType(list[index]) },
    ) { index ->
        val stream = list[index]
        var modifier = Modifier
            .fillMaxHeight(1f)
            .width(width)
        if (cellCount > 1) {
            modifier = modifier.clip(RoundedCornerShape(RadiusTokens.mediumRadius))
        }
        streamCell(modifier, stream, content)
    }
}

/**
 * Vertical counterpart: a LazyVerticalGrid with cells as columns, each item given a fixed height
 * from the box's maximum height, so the chosen number of rows fills the visible height and any
 * further rows scroll.
 */
@Composable
private fun composeWeightedVerticalGrid(
    scope: BoxWithConstraintsScope,
    streams: Streams,
    cells: GridCells.Fixed,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    key: (Stream) -> Any,
    contentType: (Stream) -> Any?,
    content: @Composable (BoxScope.(Stream) -> Unit),
) {
    val list = streams.list

    val streamsCount = list.size
    val screenHeight = scope.maxHeight.value

    val top = contentPadding.calculateTopPadding().value
    val bottom = contentPadding.calculateBottomPadding().value
    val step = top + bottom
    // Cell height: a third, a half or the whole available height, minus spacing and padding
    val weight: Float =
        when {
            // Here spacing is subtracted as well. For a 900 high box with 8 spacing and 16
            // padding, five or more streams give 300 - (8 + 8) = 284 per row, and three or four
            // give 450 - (4 + 8) = 438, so two rows plus one gap and the padding total exactly
            // 900.
            streamsCount > 4 -> screenHeight / 3 - (verticalArrangement.spacing.value + step / 2)
            streamsCount in 3..4 -> screenHeight / 2 - (verticalArrangement.spacing.value / 2 + step / 2)
            else -> screenHeight - step
        }

    LazyVerticalGrid(
        columns = cells,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
    ) {
        addWeightedVerticalItems(
            list = list,
            key = key,
            contentType = contentType,
            height = weight.dp,
            content = content,
            cellCount = streamsCount,
        )
    }
}

/**
 * Same as the horizontal items, except each item fills the column width and takes the given
 * height; rounding again applies only with more than one stream.
 */
private fun LazyGridScope.addWeightedVerticalItems(
    list: List<Stream>,
    key: ((Stream) -> Any)?,
    contentType: (Stream) -> Any?,
    height: Dp,
    content: @Composable (BoxScope.(Stream) -> Unit),
    cellCount: Int,
) {
    items(
        count = list.size,
        key = key?.let { { index: Int -> key(list[index]) } },
        contentType = { index: Int -> contentType(list[index]) },
    ) { index ->
        val stream = list[index]
        var modifier = Modifier
            .fillMaxWidth(1f)
            .height(height)
        if (cellCount > 1) {
            modifier = modifier.clip(RoundedCornerShape(RadiusTokens.mediumRadius))
        }
        streamCell(modifier, stream, content)
    }
}

/**
 * With no streams it draws a plain box in the scheme's secondary colour, so videoGrid and its
 * count-based formulas never receive an empty list.
 */
@Composable
private fun emptyOrVideoGrid(
    modifier: Modifier = Modifier,
    streams: Streams,
    content: @Composable (BoxScope.(Stream) -> Unit),
) {
    if (streams.list.isEmpty()) {
        Box(
            modifier = modifier.background(LocalLivestreamColorScheme.current.secondaryColor, RectangleShape),
        )
    } else {
        videoGrid(modifier, streams, content)
    }
}

/**
 * Adds one thumbnail per remote host, keyed by uid. Each is 16:9 and fills the row height, and its
 * 8.dp end gap lies outside the rounded clip because the padding comes before the clip.
 */
private fun LazyListScope.addScreenCastItems(
    list: List<Stream.RemoteHost>,
    content: @Composable BoxScope.(Stream) -> Unit,
) {
    items(
        count = list.size,
        key = { index: Int -> list[index].remoteHostKey() },
        contentType = { null },
    ) { index ->
        val item = list[index]
        streamCell(
            Modifier
                .padding(end = 8.dp)
                .clip(RoundedCornerShape(RadiusTokens.mediumRadius))
                .aspectRatio(aspectRatio)
                .fillMaxHeight(1f),
            item,
            content,
        )
    }
}

/**
 * The uid is the thumbnail row's key, so each host shown in one row needs a distinct uid.
 */
private fun Stream.RemoteHost.remoteHostKey(): Any = uid

/**
 * Entry point: with no remote host it shows the stream grid, otherwise the remote-host view;
 * either way the media area is centred inside a Box that carries the caller's modifier.
 */
@Composable
internal fun streamsLayout(
    modifier: Modifier = Modifier,
    streams: Streams,
    showCaption: Boolean,
    content: @Composable (BoxScope.(Stream) -> Unit) = {},
) {
    val configuration = LocalConfiguration.current
    // Any orientation other than landscape, including undefined, takes the non-landscape branches
    // below.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val remoteHost = streams.findFirstRemoteHost()
    // With no remote host, landscape with a caption narrows the media to a 16:9 area as tall as
    // the box, and every other case fills the box; with a remote host the area is always 16:9,
    // bounded by height in landscape and by width otherwise.
    val mediaModifier: Modifier =
        if (remoteHost == null) {
            if (isLandscape && showCaption) {
                Modifier.fillMaxHeight(1f).aspectRatio(aspectRatio)
            } else {
                Modifier.fillMaxSize()
            }
        } else {
            if (isLandscape) {
                Modifier.fillMaxHeight(1f).aspectRatio(aspectRatio)
            } else {
                Modifier.fillMaxWidth(1f).aspectRatio(aspectRatio)
            }
        }
    Box(
        modifier = modifier,
    ) {
        if (remoteHost == null) {
            val items = streams.list.size
            emptyOrVideoGrid(
                run {
                    val result: Modifier =
                        if (isLandscape && showCaption) {
                            // A single stream in landscape with a caption gets 16.dp side insets
                            // and rounded corners, while larger grids are only rounded because the
                            // grid adds its own 8.dp padding. A count of 0 also matches, but
                            // emptyOrVideoGrid then draws only the empty box.
                            if (items in 0..1) {
                                mediaModifier
                                    .padding(horizontal = 16.dp)
                                    .clip(RoundedCornerShape(RadiusTokens.mediumRadius))
                            } else {
                                mediaModifier.clip(RoundedCornerShape(RadiusTokens.mediumRadius))
                            }
                        } else {
                            mediaModifier
                        }
                    // align comes from the enclosing BoxScope and centres the media area in the
                    // layout.
                    result.align(Alignment.Center)
                },
                streams,
                content,
            )
        } else {
            remoteHostRow(
                modifier = mediaModifier.align(Alignment.Center),
                host = remoteHost,
                remoteHosts = streams.getRemoteHosts(),
                content = content,
            )
        }
    }
}

/**
 * Draws one stream: a platform video view on the secondary-colour background when the uid is
 * non-zero, a text label instead of it in previews, and then the caller's content on top, inside
 * the same BoxScope.
 */
@Composable
private fun streamCell(
    modifier: Modifier = Modifier,
    stream: Stream,
    content: @Composable (BoxScope.(Stream) -> Unit) = {},
) {
    val colorScheme = LocalLivestreamColorScheme.current
    Box(
        modifier = modifier,
    ) {
        // A uid of 0 gets no video view and shows only the overlay content; inspection mode is
        // excluded because previews draw the placeholder below.
        if (stream.uid != 0 && !LocalInspectionMode.current) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorScheme.secondaryColor, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // factory runs once, when the view is first created for this node, while update
                // runs after creation and again when this composable recomposes, reapplying the
                // stream's visibility to the existing view.
                AndroidView(
                    factory = { context ->
                        Timber.d("VideoCell: create render view $stream")
                        stream.createView(context)
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { view ->
                        Timber.d("VideoCell: update render view $stream")
                        stream.applyVisibility(view)
                    },
                )
            }
        }
        if (LocalInspectionMode.current) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorScheme.secondaryColor, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Stream ${stream.uid}",
                    color = colorScheme.onPrimaryColor,
                    fontSize = TypeScaleTokens.labelLargeSize,
                )
            }
        }
        // Content is composed last, so it draws above the video or the placeholder.
        content(stream)
    }
}

/**
 * Shows the host stream filling a rounded box inset by 16.dp, and when remoteHosts is non-empty, a
 * sideways-scrolling row of thumbnails across the full width of the bottom 35%, padded by 8.dp.
 */
@Composable
private fun remoteHostRow(
    modifier: Modifier,
    host: Stream.RemoteHost,
    remoteHosts: List<Stream.RemoteHost>,
    content: @Composable (BoxScope.(Stream) -> Unit) = {},
) {
    var modifier: Modifier = modifier
    // The padding comes before the clip, so the rounded corners follow the inset area rather than
    // the outer bounds.
    modifier =
        modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(RadiusTokens.mediumRadius))
    Box(modifier = modifier) {
        streamCell(Modifier.fillMaxSize(), host, content)
        if (remoteHosts.isNotEmpty()) {
            LazyRow(
                modifier =
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.BottomStart)
                        .fillMaxHeight(0.35f)
                        .fillMaxWidth(1f),
            ) {
                addScreenCastItems(remoteHosts, content)
            }
        }
    }
}

/**
 * Chooses the grid shape from the stream count: one column for one stream, two for two to four,
 * and three for five or more, with 8.dp padding and spacing only when there is more than one
 * stream. BoxWithConstraints supplies the measured size that the weighted grids use for cell
 * sizes.
 */
@Composable
private fun videoGrid(
    modifier: Modifier = Modifier,
    streams: Streams,
    content: @Composable (BoxScope.(Stream) -> Unit),
) {
    val configuration = LocalConfiguration.current
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    // columns holds the stream count; a count of 0 would fall through to three cells, but this
    // function is only reached with a non-empty list.
    val columns = streams.list.size
    val cellsCount =
        when {
            (columns == 1) -> GridCells.Fixed(1)
            (columns in 2..4) -> GridCells.Fixed(2)
            else -> GridCells.Fixed(3)
        }

    val contentPadding: PaddingValues =
        if (columns > 1) {
            PaddingValues(8.dp)
        } else {
            PaddingValues(0.dp)
        }

    val verticalArrangement: Arrangement.Vertical
    val horizontalArrangement: Arrangement.Horizontal
    // A single stream gets the Top and Start arrangements, which have zero spacing, so the
    // vertical height formula subtracts nothing for gaps.
    var arrangement = Arrangement.Top
    verticalArrangement =
        if (columns > 1) {
            Arrangement.spacedBy(8.dp)
        } else {
            arrangement
        }
    var arrangement2 = Arrangement.Start
    horizontalArrangement =
        if (columns > 1) {
            Arrangement.spacedBy(8.dp)
        } else {
            arrangement2
        }

    BoxWithConstraints(
        modifier = modifier,
    ) {
        // remember keeps the same lambda instances across recompositions, so the grids keep
        // receiving unchanged key and content-type functions.
        val key: (Stream) -> Any = remember { { item: Stream -> item.uid } }
        val contentType: (Stream) -> Any? = remember { { _: Stream -> null } }
        // In portrait, three or more streams stack in a vertical grid with fixed row heights, and
        // one or two streams use a horizontal grid whose items span the width. Landscape reverses
        // this: three streams in portrait give two columns, each row maxHeight/2 less spacing and
        // padding.
        if (isPortrait) {
            if (columns > 2) {
                composeWeightedVerticalGrid(
                    this,
                    streams,
                    cellsCount,
                    contentPadding,
                    verticalArrangement,
                    horizontalArrangement,
                    key,
                    contentType,
                    content,
                )
            } else {
                composeWeightedHorizontalGrid(
                    this,
                    streams,
                    cellsCount,
                    contentPadding,
                    verticalArrangement,
                    horizontalArrangement,
                    key,
                    contentType,
                    content,
                )
            }
            // Leaves the lambda so that the landscape branch below is not also composed.
            return@BoxWithConstraints
        }

        if (columns > 2) {
            composeWeightedHorizontalGrid(
                scope = this,
                streams = streams,
                cells = cellsCount,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalArrangement = horizontalArrangement,
                key = key,
                contentType = contentType,
                content = content,
            )
        } else {
            composeWeightedVerticalGrid(
                this,
                streams,
                cellsCount,
                contentPadding,
                verticalArrangement,
                horizontalArrangement,
                key,
                contentType,
                content,
            )
        }
    }
}
