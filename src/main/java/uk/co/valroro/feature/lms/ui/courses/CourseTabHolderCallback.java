/*
 * Wraps a CourseTabListAdapter.ViewHolder as a Kotlin one-argument function. The argument is cast
 * to the type each target expects and forwarded with the holder to one of two static ViewHolder
 * helpers; the helper's result is returned.
 */
package uk.co.valroro.feature.lms.ui.courses;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

public final class CourseTabHolderCallback implements Function1 {
    // Selects which ViewHolder callback this instance forwards to.
    public final int kind;
    public final CourseTabListAdapter.ViewHolder holder;

    /**
     * The holder comes first and the kind second; the kind is fixed for this instance's lifetime.
     */
    public CourseTabHolderCallback(CourseTabListAdapter.ViewHolder viewHolder, int i) {
        this.kind = i;
        this.holder = viewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CourseTabListAdapter.ViewHolder.dividerDecorationLambda(this.holder, (DividerSpecs) obj);
            // Every kind other than 0 lands here, so 1 and any out-of-range value behave alike; an
            // argument of the wrong type throws ClassCastException.
            default:
                return CourseTabListAdapter.ViewHolder.concatLoadStatesLambda(this.holder, (LoadStateAdapterFactory) obj);
        }
    }
}
