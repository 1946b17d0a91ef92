/*
 * Holds the Class.getName form of LinkPreviewController.PreviewViewModel as a string, next to a
 * static field of that type whose type @KeepFieldType marks to be kept.
 */
package uk.co.valroro.feature.preview.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class LinkPreviewController_PreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    @KeepFieldType
    static LinkPreviewController.PreviewViewModel previewViewModelType;
    public static String lazyClassKeyName = "uk.co.valroro.feature.preview.ui.LinkPreviewController$PreviewViewModel";
}
