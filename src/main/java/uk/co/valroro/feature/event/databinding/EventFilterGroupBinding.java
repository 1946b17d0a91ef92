/*
 * Gives typed access to a ChipGroup and thirteen Chips from the event_filter_group layout. Unlike
 * the other bindings, this one never owns a root view of its own. inflate pours the layout's
 * content straight into a caller-supplied parent, and bind then looks the fourteen views up under
 * that parent. Because of this, getRoot returns the parent that was passed in. The constructor is
 * private, so bind is the only path to an instance and it guarantees every field is non-null.
 */
package uk.co.valroro.feature.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import uk.co.valroro.feature.event.R;

/**
 * Chip fields are named by position, first to thirteenth, matching the id each one is looked up
 * by. Any meaning a chip carries is assigned by the code that uses this binding.
 */
public final class EventFilterGroupBinding implements ViewBinding {

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip firstChip;

    @NonNull
    public final Chip secondChip;

    @NonNull
    public final Chip thirdChip;

    @NonNull
    public final Chip fourthChip;

    @NonNull
    public final Chip fifthChip;

    @NonNull
    public final Chip sixthChip;

    @NonNull
    public final Chip seventhChip;

    @NonNull
    public final Chip eighthChip;

    @NonNull
    public final Chip ninthChip;

    @NonNull
    public final Chip tenthChip;

    @NonNull
    public final Chip eleventhChip;

    @NonNull
    public final Chip twelfthChip;

    @NonNull
    public final Chip thirteenthChip;

    /**
     * Holds the view handed to bind, which after inflate is the caller's parent ViewGroup, not a
     * view created from the layout.
     */
    @NonNull
    private final View rootView;

    /**
     * Arguments are assigned by position. Two Chip arguments swapped at the call site would still
     * compile but bind the wrong chips.
     */
    private EventFilterGroupBinding(@NonNull View view, @NonNull ChipGroup chipGroup, @NonNull Chip chip, @NonNull Chip chip2, @NonNull Chip chip3, @NonNull Chip chip4, @NonNull Chip chip5, @NonNull Chip chip6, @NonNull Chip chip7, @NonNull Chip chip8, @NonNull Chip chip9, @NonNull Chip chip10, @NonNull Chip chip11, @NonNull Chip chip12, @NonNull Chip chip13) {
        this.rootView = view;
        this.chipGroup = chipGroup;
        this.firstChip = chip;
        this.secondChip = chip2;
        this.thirdChip = chip3;
        this.fourthChip = chip4;
        this.fifthChip = chip5;
        this.sixthChip = chip6;
        this.seventhChip = chip7;
        this.eighthChip = chip8;
        this.ninthChip = chip9;
        this.tenthChip = chip10;
        this.eleventhChip = chip11;
        this.twelfthChip = chip12;
        this.thirteenthChip = chip13;
    }

    /**
     * Looks up the ChipGroup and then the chips from first to thirteenth, stopping at the first
     * failure. i always holds the id of the lookup in progress. When a lookup returns null,
     * control falls out of the nest to the throw with i still naming that id. For example, if
     * second_chip is absent, chip_group and first_chip succeed, i equals R.id.second_chip, and the
     * exception names that resource.
     */
    @NonNull
    public static EventFilterGroupBinding bind(@NonNull View view) {
        int i = R.id.chip_group;
        // A view with this id but of another class would throw ClassCastException here rather than
        // reaching the null check.
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, i);
        if (chipGroup != null) {
            i = R.id.first_chip;
            Chip chip = (Chip) ViewBindings.findChildViewById(view, i);
            if (chip != null) {
                i = R.id.second_chip;
                Chip chip2 = (Chip) ViewBindings.findChildViewById(view, i);
                if (chip2 != null) {
                    i = R.id.third_chip;
                    Chip chip3 = (Chip) ViewBindings.findChildViewById(view, i);
                    if (chip3 != null) {
                        i = R.id.fourth_chip;
                        Chip chip4 = (Chip) ViewBindings.findChildViewById(view, i);
                        if (chip4 != null) {
                            i = R.id.fifth_chip;
                            Chip chip5 = (Chip) ViewBindings.findChildViewById(view, i);
                            if (chip5 != null) {
                                i = R.id.sixth_chip;
                                Chip chip6 = (Chip) ViewBindings.findChildViewById(view, i);
                                if (chip6 != null) {
                                    i = R.id.seventh_chip;
                                    Chip chip7 = (Chip) ViewBindings.findChildViewById(view, i);
                                    if (chip7 != null) {
                                        i = R.id.eighth_chip;
                                        Chip chip8 = (Chip) ViewBindings.findChildViewById(view, i);
                                        if (chip8 != null) {
                                            i = R.id.ninth_chip;
                                            Chip chip9 = (Chip) ViewBindings.findChildViewById(view, i);
                                            if (chip9 != null) {
                                                i = R.id.tenth_chip;
                                                Chip chip10 = (Chip) ViewBindings.findChildViewById(view, i);
                                                if (chip10 != null) {
                                                    i = R.id.eleventh_chip;
                                                    Chip chip11 = (Chip) ViewBindings.findChildViewById(view, i);
                                                    if (chip11 != null) {
                                                        i = R.id.twelfth_chip;
                                                        Chip chip12 = (Chip) ViewBindings.findChildViewById(view, i);
                                                        if (chip12 != null) {
                                                            i = R.id.thirteenth_chip;
                                                            Chip chip13 = (Chip) ViewBindings.findChildViewById(view, i);
                                                            if (chip13 != null) {
                                                                // This is reached only when all fourteen lookups
                                                                // return non-null.
                                                                return new EventFilterGroupBinding(view, chipGroup, chip, chip2, chip3, chip4, chip5, chip6, chip7, chip8, chip9, chip10, chip11, chip12, chip13);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name, so the message identifies
        // the absent view by name instead of by a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static EventFilterGroupBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A parent is required because the layout is attached to it and bound through it. A null
        // parent throws NullPointerException with the message parent before anything is inflated.
        if (viewGroup != null) {
            // The two-argument inflate attaches the content to viewGroup. Calling this method
            // twice on the same parent therefore adds a second set of chips, leaving duplicate ids
            // under one parent.
            layoutInflater.inflate(R.layout.event_filter_group, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        // Returns the parent given to inflate, or the view given to bind, not a node created from
        // this layout.
        return this.rootView;
    }
}
