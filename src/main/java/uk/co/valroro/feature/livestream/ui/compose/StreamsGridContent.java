/*
 * Fills a lazy grid when invoked with a LazyGridScope. It hands the stream list, item and header
 * lambdas, a spacing value, a footer lambda and a column count to StreamsLayoutKt. Kind 0 calls
 * buildWeightedHorizontalItems and every other kind calls buildWeightedVerticalItems.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class StreamsGridContent implements Function1 {
    public final int kind;
    public final List streams;
    public final Function1 itemContent;
    public final Function1 headerContent;
    /**
     * Handed on unchanged as the fourth argument; the local it passes through is named paddingPx.
     */
    public final float spacing;
    public final Function4 footer;
    /**
     * Passed after the footer and before the scope with no range check, so zero or negative values
     * reach the builder as given.
     */
    public final int columns;

    public StreamsGridContent(List streams, Function1 itemContent, Function1 headerContent, float spacing, Function4 footer, int columns, int kind) {
        this.kind = kind;
        this.streams = streams;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.spacing = spacing;
        this.footer = footer;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object gridScope) {
        switch (kind) {
            case 0: {
                LazyGridScope scope = (LazyGridScope) gridScope;
                List list = streams;
                float paddingPx = spacing;
                Function4 function4 = footer;
                return StreamsLayoutKt.buildWeightedHorizontalItems(list, itemContent, headerContent, paddingPx, function4, columns, scope);
            }
            default: {
                LazyGridScope scope = (LazyGridScope) gridScope;
                List list = streams;
                float paddingPx = spacing;
                Function4 function4 = footer;
                return StreamsLayoutKt.buildWeightedVerticalItems(list, itemContent, headerContent, paddingPx, function4, columns, scope);
            }
        }
    }
}
