/*
 * An RxJava Function that applies a wrapped Function1 to each item through one of
 * SetupAccountViewModel's apply methods, with the type choosing which. Each case casts the wrapped
 * function to a specific class: SaveMapper for 0, OnboardingFunction for 1 and 3,
 * ProfileUpdateMapper for 2, and SaveRequestMapper for any other value. The constructor argument
 * therefore has to match the type it is given with.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import mappers.SaveMapper;
import mappers.SaveRequestMapper;
import transforms.ProfileUpdateMapper;

public final class SetupAccountViewModelMapper implements Function {
    public final int type;
    public final Function1 function;

    public SetupAccountViewModelMapper(Function1 function1, int i) {
        this.type = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        Function1 function1 = this.function;
        switch (i) {
            case 0:
                return SetupAccountViewModel.applySaveMapper((SaveMapper) function1, obj);
            case 1:
                // Cases 1 and 3 both expect an OnboardingFunction, whose own type field decides
                // which call it makes when invoked.
                return SetupAccountViewModel.applyFocusLostMapper((OnboardingFunction) function1, obj);
            case 2:
                return SetupAccountViewModel.applyProfileUpdateMapper((ProfileUpdateMapper) function1, obj);
            case 3:
                return SetupAccountViewModel.applyRetrySaveMapper((OnboardingFunction) function1, obj);
            default:
                return SetupAccountViewModel.applySaveRequestMapper((SaveRequestMapper) function1, obj);
        }
    }
}
