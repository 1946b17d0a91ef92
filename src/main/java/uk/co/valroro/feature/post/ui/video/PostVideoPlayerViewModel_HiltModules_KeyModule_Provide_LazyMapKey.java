/*
 * Holds the same class-name key as the Binds variant, here for the key-providing module. The null
 * typed field ties the view-model type to the name.
 */
package uk.co.valroro.feature.post.ui.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class PostVideoPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    @KeepFieldType
    static PostVideoPlayerViewModel viewModelHolder = null;
    public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel";
}
