/*
 * Forwards a click to the fragment's livestream handlers along with the control captured at
 * construction.
 */
package uk.co.valroro.feature.event.ui;

import android.view.View;

public final class LivestreamControlClickListener implements View.OnClickListener {
    public final int type;
    public final EventViewFragment fragment;
    public final EventsViewModel.LivestreamControl control;

    public LivestreamControlClickListener(EventViewFragment eventViewFragment, EventsViewModel.LivestreamControl livestreamControl, int i) {
        this.type = i;
        this.fragment = eventViewFragment;
        this.control = livestreamControl;
    }

    @Override
    public final void onClick(View view) {
        // Any non-zero code starts a livestream, and only code 0 joins one.
        if (this.type != 0) {
            EventViewFragment.onStartLivestreamButtonClicked(this.fragment, this.control, view);
        } else {
            EventViewFragment.onJoinLivestreamClicked(this.fragment, this.control, view);
        }
    }
}
