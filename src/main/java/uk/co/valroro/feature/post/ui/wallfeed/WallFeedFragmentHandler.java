/*
 * Adapts WallFeedFragment callbacks to a one-argument function. Type 0 casts the argument to Long
 * for handleId; any other type casts it to String for handleText, so a wrong argument type throws
 * ClassCastException.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import kotlin.jvm.functions.Function1;

public final class WallFeedFragmentHandler implements Function1 {
    public final int type;
    public final WallFeedFragment fragment;

    public WallFeedFragmentHandler(WallFeedFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return WallFeedFragment.handleId(this.fragment, (Long) obj);
            default:
                return WallFeedFragment.handleText(this.fragment, (String) obj);
        }
    }
}
