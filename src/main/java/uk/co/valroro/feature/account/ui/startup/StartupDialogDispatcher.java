/*
 * Routes one Kotlin Function1 call carrying a DialogInterface, together with the stored Function0,
 * to one of three static dialog callbacks chosen by lambdaId.
 */
package uk.co.valroro.feature.account.ui.startup;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StartupDialogDispatcher implements Function1 {
    public final int lambdaId;
    public final Function0 action;

    public StartupDialogDispatcher(int id, Function0 function0) {
        this.lambdaId = id;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int id = this.lambdaId;
        Function0 function0 = this.action;
        // The cast runs before the switch, so an argument that is not a DialogInterface fails for
        // every id. Id 0 goes to ForceUpgradeDialogFactory, id 1 to the first StartupActivity
        // target, and any other id to the last.
        DialogInterface dialog = (DialogInterface) obj;
        switch (id) {
            case 0:
                return ForceUpgradeDialogFactory.onDismissWrapper$lambda$0(function0, dialog);
            case 1:
                return StartupActivity.showForceUpgradeDialog$lambda$4$lambda$3(function0, dialog);
            default:
                return StartupActivity.showForceUpgradeDialog$lambda$6$lambda$5(function0, dialog);
        }
    }
}
