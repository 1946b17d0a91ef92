/*
 * Wraps one MultiAvatarDrawable in a no-argument Kotlin function whose result depends on a fixed
 * selector, so one class supplies three different values of that drawable.
 */
package uk.co.valroro.lib.design.avatar;

import kotlin.jvm.functions.Function0;

public final class AvatarDrawableCallable implements Function0 {
    public final int selector;
    public final MultiAvatarDrawable drawable;

    public AvatarDrawableCallable(MultiAvatarDrawable drawable, int selector) {
        this.selector = selector;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke() {
        // Selector 0 gives the theme family and 1 the rendered placeholder. Any other value, not
        // only 2, falls through to the badge spacing.
        switch (this.selector) {
            case 0:
                return MultiAvatarDrawable.access$getThemeFamily(this.drawable);
            case 1:
                return MultiAvatarDrawable.access$renderPlaceholder(this.drawable);
            default:
                return MultiAvatarDrawable.access$getBadgeSpacing(this.drawable);
        }
    }
}
