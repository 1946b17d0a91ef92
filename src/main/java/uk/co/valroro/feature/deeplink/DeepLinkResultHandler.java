/*
 * Turns the outcome of a group lookup for a deep link into one Kotlin function object. It carries
 * the navigation, link and force-open flag, and on invocation forwards them, with the argument, to
 * one of two static handlers on DeepLinkExecutorImpl.
 */
package uk.co.valroro.feature.deeplink;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.group.domain.Group;

public final class DeepLinkResultHandler implements Function1 {
    public final DeepLinkNavigation navigation;
    public final String link;
    public final boolean forceOpen;
    /**
     * Chooses the branch in invoke; only 0 is special, so values such as 1 or -1 both take the
     * default branch.
     */
    public final int kind;

    public DeepLinkResultHandler(DeepLinkNavigation navigation, String link, boolean forceOpen, int kind) {
        this.kind = kind;
        this.navigation = navigation;
        this.link = link;
        this.forceOpen = forceOpen;
    }

    @Override
    public final Object invoke(Object arg) {
        // kind 0 handles a failed group lookup, any other kind a found group
        switch (this.kind) {
            case 0:
                {
                    // Throws ClassCastException if a kind-0 handler receives anything other than a
                    // Throwable.
                    Throwable error = (Throwable) arg;
                    DeepLinkResultHandler handler = this;
                    DeepLinkNavigation navigation = handler.navigation;
                    String link = handler.link;
                    boolean forceOpen = handler.forceOpen;
                    return DeepLinkExecutorImpl.onGroupLookupError(navigation, link, forceOpen, error);
                }

            default:
                {
                    // The default branch needs a Group argument in the same way; the handler's
                    // return value goes straight back to the caller.
                    Group group = (Group) arg;
                    DeepLinkResultHandler handler = this;
                    DeepLinkNavigation navigation = handler.navigation;
                    String link = handler.link;
                    boolean forceOpen = handler.forceOpen;
                    return DeepLinkExecutorImpl.onGroupFound(navigation, link, forceOpen, group);
                }
        }
    }
}
