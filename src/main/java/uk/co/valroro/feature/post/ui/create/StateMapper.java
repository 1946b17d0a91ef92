/*
 * Adapts three PostOnWallViewModel State updates to a one-argument Kotlin function: invoke() pairs
 * the State fixed at construction with its argument and calls the static method chosen by index.
 */
package uk.co.valroro.feature.post.ui.create;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.AppLimits;

public final class StateMapper implements Function1 {
    public final int index;

    public final PostOnWallViewModel.State state;

    public StateMapper(PostOnWallViewModel.State state, int i) {
        this.index = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Indices 0 and 1 expect a List; any other index expects AppLimits and runs
        // onAppLimits$lambda$27.
        switch (this.index) {
            case 0:
                return PostOnWallViewModel.setOptionsOnState$lambda$14(this.state, (List) obj);
            case 1:
                return PostOnWallViewModel.fetchCogwheelOptions$lambda$16(this.state, (List) obj);
            default:
                return PostOnWallViewModel.onAppLimits$lambda$27(this.state, (AppLimits) obj);
        }
    }
}
