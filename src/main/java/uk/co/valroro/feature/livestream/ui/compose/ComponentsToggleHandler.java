/*
 * Receives a Boolean toggle and forwards it to either the members handler or the chat toggle
 * handler, together with the captured Components and side-effects objects.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function1;

public final class ComponentsToggleHandler implements Function1 {
    public final int selector;
    public final Components $components;
    public final LivestreamScreenSideEffects $effects;

    public ComponentsToggleHandler(Components components, LivestreamScreenSideEffects livestreamScreenSideEffects, int i) {
        this.selector = i;
        this.$components = components;
        this.$effects = livestreamScreenSideEffects;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        // Unboxing happens before the switch, so a null argument throws NullPointerException
        // whichever branch is selected.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Only selector 0 chooses members; every other value goes to chat.
        switch (i) {
            case 0:
                return HostLandscapeScreenKt$HostLandscapeScreen$1$2.onMembersToggled(this.$components, this.$effects, booleanValue);
            default:
                return HostLandscapeScreenKt$HostLandscapeScreen$1$2.onChatToggled(this.$components, this.$effects, booleanValue);
        }
    }
}
