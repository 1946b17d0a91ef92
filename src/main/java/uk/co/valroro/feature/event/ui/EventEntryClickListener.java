/*
 * Routes a click on an event entry to one of three static handlers on EventEntryVH, passing the
 * holder and the clicked view, with the int code chosen at construction picking the handler.
 */
package uk.co.valroro.feature.event.ui;

import android.view.View;

public final class EventEntryClickListener implements View.OnClickListener {
    public final int type;
    public final EventEntryVH holder;

    public EventEntryClickListener(EventEntryVH eventEntryVH, int i) {
        this.type = i;
        this.holder = eventEntryVH;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 goes to the root handler and 1 to the attendees handler. Every other value,
        // negatives included, falls to the image handler.
        switch (this.type) {
            case 0:
                EventEntryVH.onRootClick(this.holder, view);
                return;
            case 1:
                EventEntryVH.onAttendeesClick(this.holder, view);
                return;
            default:
                EventEntryVH.onImageClick(this.holder, view);
                return;
        }
    }
}
