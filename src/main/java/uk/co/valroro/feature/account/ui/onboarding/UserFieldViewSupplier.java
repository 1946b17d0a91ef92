/*
 * A Function0 tied to one UserFieldView that runs onDateSelectedAction for type 0 and
 * onActivityResultAction for any other type. Nothing is cast, so a wrong type simply runs the
 * other action.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import kotlin.jvm.functions.Function0;

public final class UserFieldViewSupplier implements Function0 {
    public final int type;
    public final UserFieldView fieldView;

    public UserFieldViewSupplier(UserFieldView userFieldView, int i) {
        this.type = i;
        this.fieldView = userFieldView;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        switch (i) {
            case 0:
                return UserFieldView.onDateSelectedAction(this.fieldView);
            default:
                return UserFieldView.onActivityResultAction(this.fieldView);
        }
    }
}
