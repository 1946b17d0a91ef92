/*
 * Adapts one of two SelectCommunityViewModel callbacks to a Kotlin one-argument function, selected
 * by the index fixed at construction.
 */
package uk.co.valroro.feature.account.ui.register;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.Configuration;

public final class SelectCommunityViewModelFunction implements Function1 {
    public final int index;
    public final SelectCommunityViewModel model;

    public SelectCommunityViewModelFunction(SelectCommunityViewModel model, int index) {
        this.index = index;
        this.model = model;
    }

    // Dispatches to the view model callback selected by index.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.index;
        SelectCommunityViewModel selectCommunityViewModel = this.model;
        // Index 0 expects a Throwable; every other index expects a Configuration, so a wrong
        // pairing throws ClassCastException at the cast.
        switch (i) {
            case 0:
                return SelectCommunityViewModel.onErrorCallback(selectCommunityViewModel, (Throwable) obj);
            default:
                return SelectCommunityViewModel.onConfigurationCallback(selectCommunityViewModel, (Configuration) obj);
        }
    }
}
