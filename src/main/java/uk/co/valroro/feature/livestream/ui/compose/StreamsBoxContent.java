/*
 * Renders a stream grid inside a BoxWithConstraintsScope. When invoked with a Composer and an int,
 * it forwards the scope, streams, fixed grid cells, padding, both arrangements, the click and
 * long-click callbacks, the item content lambda and one stored int to StreamsLayoutKt. Kind 0
 * calls renderWeightedHorizontalGrid and every other kind calls renderWeightedVerticalGrid, with
 * the same arguments in the same order.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class StreamsBoxContent implements Function2 {
    public final int kind;
    /**
     * Captured at construction and passed first to either grid renderer, which gets the box
     * constraints through this scope.
     */
    public final BoxWithConstraintsScope scope;
    public final Streams streams;
    /**
     * The field type admits only GridCells.Fixed, so an adaptive cell specification cannot be
     * carried by this holder.
     */
    public final GridCells.Fixed gridCells;
    public final PaddingValues padding;
    public final Arrangement.Vertical verticalArrangement;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function4 content;
    public final int changed;

    public StreamsBoxContent(BoxWithConstraintsScope scope, Streams streams, GridCells.Fixed gridCells, PaddingValues padding, Arrangement.Vertical verticalArrangement, Arrangement.Horizontal horizontalArrangement, Function1 onClick, Function1 onLongClick, Function4 content, int changed, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.streams = streams;
        this.gridCells = gridCells;
        this.padding = padding;
        this.verticalArrangement = verticalArrangement;
        this.horizontalArrangement = horizontalArrangement;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                // A null or non-Integer flags argument fails here, before either grid renderer is
                // called.
                int flags = (Integer) changedFlags;
                Function4 function4 = content;
                int changed = this.changed;
                return StreamsLayoutKt.renderWeightedHorizontalGrid(scope, streams, gridCells, padding, verticalArrangement, horizontalArrangement, onClick, onLongClick, function4, changed, currentComposer, flags);
            }
            default: {
                Composer currentComposer = (Composer) composer;
                int flags = (Integer) changedFlags;
                Function4 function4 = content;
                int changed = this.changed;
                return StreamsLayoutKt.renderWeightedVerticalGrid(scope, streams, gridCells, padding, verticalArrangement, horizontalArrangement, onClick, onLongClick, function4, changed, currentComposer, flags);
            }
        }
    }
}
