/*
 * Click listener whose index, fixed at construction, routes each click to one of two static
 * ViewHolder handlers, passing the held holder and the clicked view, so one class backs two
 * listeners.
 */
package uk.co.valroro.feature.notification.ui;

import android.view.View;

public final class NotificationHeaderViewHolderClickListener implements View.OnClickListener {
    public final int index;
    public final NotificationHeaderAdapter.ViewHolder holder;

    public NotificationHeaderViewHolderClickListener(final NotificationHeaderAdapter.ViewHolder holder, final int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0: {
                NotificationHeaderAdapter.ViewHolder.onFirstViewClicked(holder, view);
                break;
            }
            // Any index other than 0 goes to the second handler.
            default: {
                NotificationHeaderAdapter.ViewHolder.onSecondViewClicked(holder, view);
                break;
            }
        }
    }
}
