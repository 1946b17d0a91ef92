/*
 * Routes a TextView editor action to one of three static handlers, chosen by switching_field: 0
 * calls PasswordResetFragment, 1 calls SelectCommunityFragment, and any other value calls
 * GiphyActivity. target must be an instance of the class for that case, or the cast throws
 * ClassCastException.
 */
package uk.co.valroro.feature.account.ui.passwordreset;

import android.view.KeyEvent;
import android.widget.TextView;

import uk.co.valroro.feature.account.ui.register.SelectCommunityFragment;
import uk.co.valroro.feature.gif.ui.GiphyActivity;

public final class PasswordResetEditorActionListener implements TextView.OnEditorActionListener {
    public final int switching_field;
    public final Object target;

    public PasswordResetEditorActionListener(Object obj, int index) {
        this.switching_field = index;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.switching_field) {
            case 0:
                return PasswordResetFragment.handleEditorAction((PasswordResetFragment) this.target, textView, actionId, keyEvent);
            case 1:
                return SelectCommunityFragment.handleEditorAction((SelectCommunityFragment) this.target, textView, actionId, keyEvent);
            default:
                return GiphyActivity.handleEditorAction((GiphyActivity) this.target, textView, actionId, keyEvent);
        }
    }
}
