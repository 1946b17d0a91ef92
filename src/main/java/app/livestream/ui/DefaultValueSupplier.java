/*
 * Returns a zero-argument value picked by kind, for callers that expect a Kotlin Function0
 * producing a default. Most kinds just return the result of one static factory or accessor. Kinds
 * 0, 13 and 15 first read a static field so the owning class is initialized. They then build an
 * empty ImagePluginComponent, build a Handler on the main Looper, or return null. The instance
 * keeps no state but kind, so the branches that construct objects make fresh ones on every invoke.
 */
package app.livestream.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import com.google.android.material.datepicker.CalendarItemStyleCompat;
import com.google.android.material.datepicker.PagerStylesCustomizer;
import com.google.android.material.timepicker.TimePickerViewAccessor;
import com.skydoves.landscapist.DrawablePainterKt;
import com.skydoves.landscapist.components.ImagePluginComponent;
import com.skydoves.landscapist.components.LocalImageComponentKt;
import com.skydoves.landscapist.glide.LocalGlideProviderKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import uk.co.valroro.compose.molecule.AlertDialogKt;
import uk.co.valroro.compose.molecule.ButtonsKt;
import uk.co.valroro.compose.organism.PageErrorPreviewsKt;
import uk.co.valroro.compose.runtime.CompositionLocalsKt;
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughSideEffects;
import uk.co.valroro.feature.account.ui.saml.SamlViewModel;
import uk.co.valroro.feature.account.ui.startup.StartupViewModel;
import uk.co.valroro.feature.account.ui.welcome.SideEffects;
import uk.co.valroro.feature.livestream.compose.atom.LivestreamColorSchemeKt;
import uk.co.valroro.view.EditTextSelectable;

/** Shared supplier of default values; {@code kind} selects which value is produced. */
public final class DefaultValueSupplier implements Function0 {
    public final int kind;

    /**
     * Kinds 0 through 28 each map to their own branch, and any other value, including a negative
     * one, falls to the default.
     */
    public DefaultValueSupplier(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // Reading the static field makes sure the owning class is initialized.
                    int localComponent = LocalImageComponentKt.a;
                    // A new ArrayList is made on each call, so two components from this supplier
                    // never share one plugin list.
                    return new ImagePluginComponent(new ArrayList<>());
                }
            case 1:
                return LivestreamColorSchemeKt.defaultLivestreamColorScheme();
            case 2:
                return CalendarItemStyleCompat.Palette.b();
            case 3:
                return CalendarItemStyleCompat.Palette.c();
            case 4:
                return CalendarItemStyleCompat.Palette.a();
            case 5:
                return PagerStylesCustomizer.a();
            case 6:
                return TimePickerViewAccessor.g();
            case 7:
                return TimePickerViewAccessor.b();
            case 8:
                return TimePickerViewAccessor.h();
            case 9:
                return TimePickerViewAccessor.a();
            case 10:
                return TimePickerViewAccessor.e();
            case 11:
                return TimePickerViewAccessor.d();
            case 12:
                return TimePickerViewAccessor.f();
            case 13:
                {
                    // Reading the static field makes sure the owning class is initialized.
                    Object mainHandler = DrawablePainterKt.a;
                    // Work posted to this Handler runs on the main thread's Looper, and each call
                    // builds a separate Handler.
                    return new Handler(Looper.getMainLooper());
                }
            case 14:
                return Unit.INSTANCE;
            case 15:
                {
                    // Reading the static field makes sure the owning class is initialized.
                    StaticProvidableCompositionLocal glideProvider = LocalGlideProviderKt.a;
                    // This kind yields null rather than a value, so callers using kind 15 must
                    // accept a null result.
                    return null;
                }
            case 16:
                // Returns the list of all CharDirectionality enum constants, in declaration order.
                return CharDirectionality.getEntries();
            case 17:
                return EditTextSelectable.emptySelectionListener();
            case 18:
                return AlertDialogKt.noOpDismiss();
            case 19:
                return AlertDialogKt.noOpConfirm();
            case 20:
                return AlertDialogKt.noOpCancel();
            case 21:
                return ButtonsKt.unitNoOp();
            case 22:
                return ButtonsKt.unitBlock();
            case 23:
                return PageErrorPreviewsKt.previewOnRetry();
            case 24:
                return CompositionLocalsKt.currentColorFamily();
            case 25:
                return WalkthroughSideEffects.defaultOnRetry();
            case 26:
                return SamlViewModel.emptyMaybeSource();
            case 27:
                return SamlViewModel.emptyMaybe();
            case 28:
                return StartupViewModel.getSdkVersion();
            // Kind 29 and any value outside 0 to 28 reach this branch.
            default:
                return SideEffects.ignoreNext();
        }
    }
}
