/*
 * Kotlin no-argument callback whose index, fixed at construction, selects one of five static
 * NotificationCentreViewModel calls on the held model and returns its result. Indexes 0 through 3
 * each have their own case, and any other value takes the default.
 */
package uk.co.valroro.feature.notification.ui;

import kotlin.jvm.functions.Function0;

public final class NotificationCentreViewModelSupplier implements Function0 {
    public final int index;
    public final NotificationCentreViewModel model;

    public NotificationCentreViewModelSupplier(final NotificationCentreViewModel model, final int index) {
        this.index = index;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                return NotificationCentreViewModel.createActivitiesLive(model);
            }
            case 1: {
                return NotificationCentreViewModel.createMarkAllSeenLive(model);
            }
            case 2: {
                return NotificationCentreViewModel.openPreferences(model);
            }
            case 3: {
                return NotificationCentreViewModel.forgetListBeforeMarkAll(model);
            }
            // Reached for 4 and for any index outside 0 to 3, negatives included.
            default: {
                return NotificationCentreViewModel.restoreListAfterFailedMarkAll(model);
            }
        }
    }
}
