/*
 * Binds a target and a boolean into a no-argument callback. On invoke, kind picks which helper
 * receives them: 0 a checkbox toggle, 1 a mute toggle, and any other value a follow-success
 * handler on a hashtag feed view model.
 */
package uk.co.valroro.compose.molecule;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.ui.welcome.WelcomeVideoFragmentKt;
import uk.co.valroro.feature.post.ui.hashtagfeed.HashtagFeedViewModel;

public final class BooleanCallbackLambda implements Function0 {
  public final int kind;
  public final Object target;
  public final boolean value;

  public BooleanCallbackLambda(Object target, boolean value, int kind) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }


  @Override
  public final Object invoke()
  {

    switch(kind)

    {

      case 0:
        Function1 function1 = (Function1) this.target;

        return CheckboxesKt.onToggle(function1, value);

      case 1:
        Function1 muted = (Function1) this.target;
        return WelcomeVideoFragmentKt.onMuteToggled(muted, this.value);
      default:
        // In this branch target must be a HashtagFeedViewModel rather than a function.
        HashtagFeedViewModel viewModel = (HashtagFeedViewModel) this.target;
        return HashtagFeedViewModel.onFollowSuccessRef(viewModel, this.value);
    }
  }
}
