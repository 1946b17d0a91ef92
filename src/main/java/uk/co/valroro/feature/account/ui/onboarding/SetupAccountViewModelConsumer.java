/*
 * An RxJava Consumer that passes each emitted item, without casting it, to one of four
 * SetupAccountViewModel consume methods together with the wrapped Function1. The type picks the
 * method: 0 and 1 handle custom user fields and their error, 2 handles the account, and any other
 * value handles an avatar selection.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SetupAccountViewModelConsumer implements Consumer {
    public final int type;
    public final Function1 function;

    public SetupAccountViewModelConsumer(Function1 function1, int i) {
        this.type = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        // Every variant expects the wrapped function to be a view model handler
        SetupAccountViewModelHandler handler = (SetupAccountViewModelHandler) this.function;
        // The cast above runs on each accept before the switch, so an instance built with a
        // different Function1 throws on its first emission whatever its type.
        switch (i) {
            case 0:
                SetupAccountViewModel.consumeCustomUserFields(handler, obj);
                return;
            case 1:
                SetupAccountViewModel.consumeCustomUserFieldsError(handler, obj);
                return;
            case 2:
                SetupAccountViewModel.consumeAccount(handler, obj);
                return;
            default:
                SetupAccountViewModel.consumeAvatarSelection(handler, obj);
                return;
        }
    }
}
