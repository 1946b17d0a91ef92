/*
 * Routes a click on an email-digest wall widget to one of three static handlers chosen by the id
 * fixed at construction, passing the widget and the clicked view.
 */
package e0;

import android.view.View;

import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidget;

public final class EmailDigestClickListener implements View.OnClickListener {
    public final int id;

    public final EmailDigestWallWidget widget;

    public EmailDigestClickListener(EmailDigestWallWidget emailDigestWallWidget, int id) {
        this.id = id;
        this.widget = emailDigestWallWidget;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        EmailDigestWallWidget emailDigestWallWidget = this.widget;
        switch (id) {
            case 0:
                EmailDigestWallWidget.onOptInClick(emailDigestWallWidget, view);
                return;
            case 1:
                EmailDigestWallWidget.onThreeDotsClick(emailDigestWallWidget, view);
                return;
            // Every id other than 0 and 1 lands here, so an unexpected id acts as the not-now
            // click.
            default:
                EmailDigestWallWidget.onNotNowClick(emailDigestWallWidget, view);
                return;
        }
    }
}
