/*
 * Routes view clicks to one of seven static handlers on several screens, chosen by an integer code
 * given at construction. The three untyped slots are cast, in order, to the parameter types the
 * chosen handler expects, and the clicked view is passed last.
 */
package uk.co.valroro.feature.account.ui.email;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.time.LocalTime;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.button.domain.ActionButton;
import uk.co.valroro.feature.iap.ui.BuyInAppProductDialogFragment;
import uk.co.valroro.feature.iap.ui.BuyInAppProductViewModel;
import uk.co.valroro.feature.link.domain.ExternalLink;
import uk.co.valroro.feature.lms.domain.Lesson;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsFragment;
import uk.co.valroro.feature.media.VideoPlayerViewHolder;
import uk.co.valroro.feature.post.domain.Post;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget;
import uk.co.valroro.feature.purchase.domain.InAppProduct;
import uk.co.valroro.lib.design.timepicker.TimePickerDialog;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * What the slots hold depends on n: for code 0 a progress bar, a text view and the email
     * fragment; for any code outside 0 to 5 a LocalTime, a MaterialTimePicker and the
     * TimePickerDialog.
     */
    public ClickDispatcher(Object object, Object object2, Object object3, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EmailConfirmationFragment.onConfirmEmailClicked((ProgressBar)this.first, (TextView)this.second, (EmailConfirmationFragment)this.third, view);
                return;
            }
            case 1: {
                BuyInAppProductDialogFragment.onBuyClicked((BuyInAppProductViewModel)this.first, (BuyInAppProductDialogFragment)this.second, (InAppProduct)this.third, view);
                return;
            }
            case 2: {
                // Both the second and third slots are cast to Lesson, so code 2 needs two lessons.
                LessonDetailsFragment.Presenter.onLessonClicked((LessonDetailsFragment.Presenter)this.first, (Lesson)this.second, (Lesson)this.third, view);
                return;
            }
            case 3: {
                // Code 3 expects a String in the second slot and a Function1 in the third.
                VideoPlayerViewHolder.onVideoClicked((VideoPlayerViewHolder)this.first, (String)this.second, (Function1)this.third, view);
                return;
            }
            case 4: {
                WallWidget.onActionButtonClicked((WallWidget)this.first, (Post)this.second, (ActionButton)this.third, view);
                return;
            }
            case 5: {
                WallWidget.onExternalLinkClicked((WallWidget)this.first, (Post)this.second, (ExternalLink)this.third, view);
                return;
            }
            // A wrongly typed slot is only detected here, as a ClassCastException when the click
            // happens, not at construction.
            default: {
                TimePickerDialog.onTimePickerClicked((LocalTime)this.first, (MaterialTimePicker)this.second, (TimePickerDialog)this.third, view);
                return;
            }
        }
    }
}
