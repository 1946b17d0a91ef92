/*
 * Second two-argument dispatcher for theming hooks. Its kind, set at construction, selects one of
 * thirty targets covering avatars, badges, buttons, cards, chips, circle progress bars, edit
 * texts, text input layouts, material toolbars, member avatars and checkable views. Each branch
 * casts the two untyped arguments to the target's view and value types and returns the target's
 * result as is. Most targets take an Integer; chips and compound buttons take a ColorFamily,
 * member avatars a NestedStyle, and one toolbar branch an AttributeSet.
 */
package uk.co.valroro.feature.theme;

import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import kotlin.jvm.functions.Function2;

import uk.co.valroro.lib.design.avatar.AvatarView;
import uk.co.valroro.lib.design.badge.BadgeView;
import uk.co.valroro.lib.design.member.MemberAvatarView;

public final class ViewInterceptorInvoker implements Function2 {
  /**
   * Fixed per instance and never range-checked, so unlisted values fall to the default branch.
   */
  public final int kind;

  public ViewInterceptorInvoker(int kindVal) {
    super();
    kind = kindVal;
  }

  @Override
  public final Object invoke(Object o1, Object o2) {
    // A kind paired with other argument types fails with ClassCastException at the cast, not at
    // construction.
    switch(kind) {
      case 0:
        return AvatarViewInterceptorKt.applyPlaceholderBackgroundTint((AvatarView) o1, (Integer) o2);
      case 1:
        return BadgeViewInterceptorKt.applyContentTint((BadgeView) o1, (Integer) o2);
      case 2:
        return BadgeViewInterceptorKt.applyCardBackground((BadgeView) o1, (Integer) o2);
      case 3:
        return ButtonInterceptorKt.applyBackgroundTint((MaterialButton) o1, (Integer) o2);
      case 4:
        return ButtonInterceptorKt.applyIconTint((MaterialButton) o1, (Integer) o2);
      case 5:
        return ButtonInterceptorKt.applyRippleColor((MaterialButton) o1, (Integer) o2);
      case 6:
        return ButtonInterceptorKt.applyStrokeColor((MaterialButton) o1, (Integer) o2);
      case 7:
        return CardViewInterceptorKt.applyCardStrokeColor((MaterialCardView) o1, (Integer) o2);
      case 8:
        // Case 8 takes a plain CardView, whereas case 7 needs a MaterialCardView.
        return CardViewInterceptorKt.applyCardViewBackground((CardView) o1, (Integer) o2);
      case 9:
        // Takes a ColorFamily instead of an Integer; case 26 uses the same type for compound
        // buttons.
        return ChipInterceptor.setChipColors((Chip) o1, (ColorFamily) o2);
      case 10:
        return CircleProgressBarInterceptorKt.applyProgressColor((CircleProgressBar) o1, (Integer) o2);
      case 11:
        return CircleProgressBarInterceptorKt.applyDrawableColor((CircleProgressBar) o1, (Integer) o2);
      case 12:
        return CircleProgressBarInterceptorKt.applyPaintColor((CircleProgressBar) o1, (Integer) o2);
      case 13:
        return EditTextInterceptorKt.applyTextColor((EditText) o1, (Integer) o2);
      case 14:
        return EditTextInterceptorKt.applyBackgroundTint((EditText) o1, (Integer) o2);
      case 15:
        return EditTextInterceptorKt.applyHintTextColor((EditText) o1, (Integer) o2);
      // Cases 16 to 19 take a TextInputLayout rather than an EditText, although they share the
      // edit-text helper.
      case 16:
        return EditTextInterceptorKt.applyLayoutBoxStrokeColor((TextInputLayout) o1, (Integer) o2);
      case 17:
        return EditTextInterceptorKt.applyLayoutHintTextColor((TextInputLayout) o1, (Integer) o2);
      case 18:
        return EditTextInterceptorKt.applyLayoutEndIconTint((TextInputLayout) o1, (Integer) o2);
      case 19:
        return EditTextInterceptorKt.applyLayoutErrorColor((TextInputLayout) o1, (Integer) o2);
      case 20:
        // The only branch here whose second argument is an AttributeSet.
        return MaterialToolbarInterceptor.onAttributesRead((MaterialToolbar) o1, (AttributeSet) o2);
      case 21:
        return MaterialToolbarInterceptor.applyTitleTextColor((MaterialToolbar) o1, (Integer) o2);
      case 22:
        return MaterialToolbarInterceptor.applyBackgroundColor((MaterialToolbar) o1, (Integer) o2);
      case 23:
        return MaterialToolbarInterceptor.applyNavigationIconTint((MaterialToolbar) o1, (Integer) o2);
      case 24:
        // Cases 24 and 25 expect a NestedStyle for the member avatar.
        return MemberAvatarViewInterceptorKt.applyAvatarStyle((MemberAvatarView) o1, (NestedStyle) o2);
      case 25:
        return MemberAvatarViewInterceptorKt.applyPlaceholderStyle((MemberAvatarView) o1, (NestedStyle) o2);
      case 26:
        return OverrideCheckableViews.setCompoundButtonTint((CompoundButton) o1, (ColorFamily) o2);
      case 27:
        return OverrideCheckableViews.setSwitchCompatThumbTint((SwitchCompat) o1, (Integer) o2);
      case 28:
        return OverrideCheckableViews.setSwitchCompatTrackTint((SwitchCompat) o1, (Integer) o2);
      // Kind 29 and any other value outside 0 to 28 set the track tint of a framework Switch.
      default:
        return OverrideCheckableViews.setSwitchTrackTint((Switch) o1, (Integer) o2);
    }
  }
}
