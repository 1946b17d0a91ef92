/*
 * Carries the same StickersViewModel name string and kept field as the binds-module holder, here
 * for the key module's lazy map key; the two strings are identical.
 */
package uk.co.valroro.feature.comment.ui.sticker;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class StickersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    @KeepFieldType
    static StickersViewModel keptViewModel;
    public static String lazyClassKeyName = "uk.co.valroro.feature.comment.ui.sticker.StickersViewModel";
}
