/*
 * Wraps a no-argument callback around dependencies. invoke returns
 * OpenNewMembers.onNewCommunityMembers when type is 0 and OpenNewMembers.onNewGroupMembers for any
 * other type, including negative values.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import kotlin.jvm.functions.Function0;

public final class NewMembersAction implements Function0 {
    public final int type;
    public final OpenNewMembers.Dependencies dependencies;

    public NewMembersAction(OpenNewMembers.Dependencies dependencies, int type) {
        this.type = type;
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return OpenNewMembers.onNewCommunityMembers(this.dependencies);
            default:
                return OpenNewMembers.onNewGroupMembers(this.dependencies);
        }
    }
}
