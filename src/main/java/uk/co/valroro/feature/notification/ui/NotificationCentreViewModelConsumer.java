/*
 * Kotlin one-argument callback whose index, fixed at construction, picks which static
 * NotificationCentreViewModel handler gets the argument, so one class serves as both the list
 * callback and the error callback.
 */
package uk.co.valroro.feature.notification.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NotificationCentreViewModelConsumer implements Function1 {
    public final int index;
    public final NotificationCentreViewModel model;

    public NotificationCentreViewModelConsumer(final NotificationCentreViewModel model, final int index) {
        this.index = index;
        this.model = model;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (index) {
            case 0: {
                return NotificationCentreViewModel.handleLoadedList(model, (List)o);
            }
            // Every index other than 0 lands here, and the argument must then be a Throwable or
            // the cast throws.
            default: {
                return NotificationCentreViewModel.handleLoadError(model, (Throwable)o);
            }
        }
    }
}
