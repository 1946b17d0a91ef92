/*
 * Stores the ViewModel's fully qualified name as a string for Hilt's lazy class-key map, while the
 * kept field keeps that type referenced.
 */
package uk.co.valroro.feature.lms.ui.members;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MembersListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "uk.co.valroro.feature.lms.ui.members.MembersListViewModel";
    @KeepFieldType
    static MembersListViewModel viewModelKey;
}
