/*
 * Holds the arguments of one of four screen-level composables and calls the matching one when
 * invoked with a Composer and an int. Kind 0 calls an image, 1 the livestream screen for a view
 * model, 2 an on-close screen, and any other value the landscape side panel. Five Object slots are
 * shared across all kinds, and each constructor fills them in its own order, so a slot's type
 * depends on kind. The private invoke casts each slot back according to kind and then appends
 * flags, defaults, the Composer and the int.
 */
package uk.co.valroro.compose.molecule;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.ui.compose.ChatScreenState;
import uk.co.valroro.feature.livestream.ui.compose.Components;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamDisplayState;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenSideEffects;
import uk.co.valroro.feature.livestream.ui.compose.OnCloseScreenKt;
import uk.co.valroro.feature.livestream.ui.compose.ParticipantList;
import uk.co.valroro.feature.livestream.ui.compose.ScaffoldLivestreamLandscapeKt;
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel;

public final class ScreenLambda implements Function2 {
  public final int kind;
  /**
   * Each slot's name lists two of the types it can hold; this one, for example, stores a
   * LivestreamDisplayState for kind 2 and a Modifier for kind 0 and the default branch.
   */
  public final Object modifierOrState;
  public final Object painterOrModel;
  public final Object callbackOrChatState;
  public final Object optionsOrContent;
  public final Object textOrSideEffects;
  public final int flags;
  public final int defaults;

  /**
   * Used for kind 0 and for the default side-panel branch. The Object parameters must already have
   * the types those branches cast to; for kind 0 that means a Painter, a Function0, an
   * ImageOptions and a String.
   */
  public ScreenLambda(Modifier modifier, Object obj, Object obj2, Object obj3, Object obj4,
      int flags, int defaults, int kind) {
    this.kind = kind;
    this.modifierOrState = modifier;
    this.painterOrModel = obj;
    this.callbackOrChatState = obj2;
    this.optionsOrContent = obj3;
    this.textOrSideEffects = obj4;
    this.flags = flags;
    this.defaults = defaults;
  }

  /**
   * Stores function2 in optionsOrContent and function0 in callbackOrChatState, the reverse of
   * their parameter order. Case 1 reads them back from the same slots.
   */
  public ScreenLambda(Modifier modifier, LivestreamViewModel viewModel, Function2 function2,
      Function0 function0, Function1 function1, int flags, int defaults) {
    this.kind = 1;
    this.modifierOrState = modifier;
    this.painterOrModel = viewModel;
    this.optionsOrContent = function2;
    this.callbackOrChatState = function0;
    this.textOrSideEffects = function1;
    this.flags = flags;
    this.defaults = defaults;
  }

  /**
   * Puts the String in textOrSideEffects and the LivestreamDisplayState in modifierOrState. Case 2
   * therefore passes the string first even though it sits in the last slot.
   */
  public ScreenLambda(String string, LivestreamDisplayState displayState, Function2 function2,
      Function0 function0, Function0 function02, int flags, int defaults) {
    this.kind = 2;
    this.textOrSideEffects = string;
    this.modifierOrState = displayState;
    this.painterOrModel = function2;
    this.callbackOrChatState = function0;
    this.optionsOrContent = function02;
    this.flags = flags;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Every kind takes the same route here: the Composer and int are cast and passed to the
    // private invoke, which holds the per-kind logic.
    switch (kind) {
      case 0:
        return invoke((Composer) obj, ((Number) obj2).intValue());
      case 1:
        return invoke((Composer) obj, ((Number) obj2).intValue());
      case 2:
        return invoke((Composer) obj, ((Number) obj2).intValue());
      default:
        return invoke((Composer) obj, ((Number) obj2).intValue());
    }
  }

  private final Object invoke(Composer composer, int i) {
    switch (kind) {
      case 0: {
        Modifier modifier = (Modifier) this.modifierOrState;
        Painter painter = (Painter) this.painterOrModel;
        Function0 function0 = (Function0) this.callbackOrChatState;
        ImageOptions options = (ImageOptions) this.optionsOrContent;
        String string = (String) this.textOrSideEffects;
        return ImageKt.image(modifier, painter, function0,
            options, string, flags, defaults, composer,
            i);
      }
      case 1: {
        Modifier modifier = (Modifier) this.modifierOrState;
        LivestreamViewModel viewModel = (LivestreamViewModel) this.painterOrModel;
        Function2 function2 = (Function2) this.optionsOrContent;
        Function0 function0 = (Function0) this.callbackOrChatState;
        Function1 function1 = (Function1) this.textOrSideEffects;
        return LivestreamScreenKt.renderLivestreamViewModelWrapper(modifier,
            viewModel, function2,
            function0, function1, flags, defaults, composer,
            i);
      }
      // The argument order given to showOnCloseScreen, string then display state, follows the
      // constructor, not the slot order.
      case 2: {
        String string = (String) this.textOrSideEffects;
        LivestreamDisplayState displayState = (LivestreamDisplayState) this.modifierOrState;
        Function2 function2 = (Function2) this.painterOrModel;
        Function0 function0 = (Function0) this.callbackOrChatState;
        Function0 function02 = (Function0) this.optionsOrContent;
        return OnCloseScreenKt.showOnCloseScreen(string, displayState,
            function2, function0, function02,
            flags, defaults, composer, i);
      }
      default: {
        Modifier modifier = (Modifier) this.modifierOrState;
        Components components = (Components) this.painterOrModel;
        ChatScreenState chatScreenState = (ChatScreenState) this.callbackOrChatState;
        ParticipantList participantList = (ParticipantList) this.optionsOrContent;
        LivestreamScreenSideEffects sideEffects = (LivestreamScreenSideEffects) this.textOrSideEffects;
        return ScaffoldLivestreamLandscapeKt.sidePanelEntry(modifier,
            components, chatScreenState,
            participantList, sideEffects,
            flags, defaults, composer, i);
      }
    }
  }
}
