/*
 * Same lazy class-key name for the key module, letting the provided key match MembersListViewModel
 * without a direct class reference.
 */
package uk.co.valroro.feature.lms.ui.members;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MembersListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "uk.co.valroro.feature.lms.ui.members.MembersListViewModel";
    @KeepFieldType
    static MembersListViewModel viewModelKey;
}
