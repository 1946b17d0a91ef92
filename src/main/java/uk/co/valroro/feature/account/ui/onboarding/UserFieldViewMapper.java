/*
 * A Function1 bound to one UserFieldView that serves two date-picker steps. Type 0 receives a
 * MaterialDatePicker.Builder for configureDatePicker, and any other type receives a LocalDate for
 * onDateSelected.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.LocalDate;

import kotlin.jvm.functions.Function1;

public final class UserFieldViewMapper implements Function1 {
    public final int type;
    public final UserFieldView fieldView;

    public UserFieldViewMapper(UserFieldView userFieldView, int i) {
        this.type = i;
        this.fieldView = userFieldView;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                return UserFieldView.configureDatePicker(this.fieldView, (MaterialDatePicker.Builder) obj);
            default:
                // The LocalDate cast throws ClassCastException if this variant is given any other
                // non-null object.
                return UserFieldView.onDateSelected(this.fieldView, (LocalDate) obj);
        }
    }
}
