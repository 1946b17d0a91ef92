/*
 * A single Function1 that forwards its argument to one of three GroupFeedFragment helpers chosen
 * by caseIndex, always passing the captured fragment first.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class GroupFeedFragmentAction implements Function1 {
    public final int caseIndex;
    public final GroupFeedFragment fragment;

    public GroupFeedFragmentAction(GroupFeedFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = this.caseIndex;
        Object result;
        // 0 expects a String. 1 expects a Long that is unboxed, so a null argument throws. Any
        // other index expects a kotlin Result. An argument of the wrong type fails at its cast.
        switch (index) {
         case 0:
            result = GroupFeedFragment.bindMembersCardWidget$lambda$1(this.fragment, (String)p1);
            break;
         case 1:
            result = GroupFeedFragment.bindPinWidget$lambda$7(this.fragment, ((Long)p1).longValue());
            break;
         default:
            result = GroupFeedFragment.getData$lambda$38(this.fragment, (Result)p1);
      }

      return result;
   }
}
