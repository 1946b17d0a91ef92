/*
 * Supplies, with no arguments, either the alarm manager or the post colour family for a fragment,
 * chosen by the code.
 */
package uk.co.valroro.feature.event.ui;

import kotlin.jvm.functions.Function0;

public final class EventViewFragmentSupplier implements Function0 {
    public final int type;
    public final EventViewFragment fragment;

    public EventViewFragmentSupplier(EventViewFragment eventViewFragment, int i) {
        this.type = i;
        this.fragment = eventViewFragment;
    }

    @Override
    public final Object invoke() {
        if (this.type == 0) {
            return EventViewFragment.getAlarmManagerFor(this.fragment);
        }
        // Every code except 0 returns the colour family.
        return EventViewFragment.getPostColorFamilyFor(this.fragment);
    }
}
