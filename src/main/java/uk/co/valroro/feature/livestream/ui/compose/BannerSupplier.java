/*
 * Holds only a selector and, when invoked, returns the result of one of fourteen no-argument
 * default-action functions, so one class can stand in for many parameterless callbacks. Nothing
 * else is captured, so two instances with the same selector behave identically.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function0;

public final class BannerSupplier implements Function0 {
    public final int selector;

    public BannerSupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        // Selectors 0 through 12 map to the listed calls. Any other value, such as 13, -1 or 99,
        // falls to the default and returns Stream.LocalHost.defaultAction(), so a wrong selector
        // yields that action instead of failing.
        switch (i) {
            case 0:
                return HostLivestreamBannerKt.defaultGoLiveAction();
            case 1:
                return HostLivestreamBannerKt.defaultNotifyAction();
            case 2:
                return HostLivestreamBannerKt.defaultDismissAction();
            case 3:
                return HostLivestreamBannerKt.defaultCloseAction();
            case 4:
                return HostState.Idle.defaultAction();
            case 5:
                return LivestreamButtonsKt.defaultClickAction();
            case 6:
                return LivestreamScreenKt.defaultAction();
            case 7:
                return LivestreamScreenSideEffects.defaultAction();
            case 8:
                return LivestreamScreenSideEffects.defaultToggleAction();
            case 9:
                return MessageSubmitState.Submitted.defaultAction();
            case 10:
                return PaywallDialogKt.defaultDismissAction();
            case 11:
                return PermissionsWallKt.defaultGrantedAction();
            case 12:
                return PermissionsWallKt.defaultDeniedAction();
            default:
                return Stream.LocalHost.defaultAction();
        }
    }
}
