/*
 * Extends the AppCompat multi-token autocomplete view so that, while a selection listener is set,
 * each selection change runs filtering again. The listener only acts as an on/off switch, because
 * its interface declares no methods to call.
 */
package com.zalvalin.autocomplete.view;

import android.widget.AutoCompleteTextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.lang.reflect.Field;

public class MultiAutoCompleteEditText extends AppCompatMultiAutoCompleteTextView {
    protected MultiAutoCompleteEditText() {
        super(null, null);
    }

    @Nullable
    public OnSelectionChangedListener selectionListener;

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            // Force the private popup flag of AutoCompleteTextView so the popup refreshes on cursor moves
            try {
                // The lookup uses the declaring class AutoCompleteTextView directly, and any lookup or
                // write failure is swallowed so filtering below still runs.
                Field mPopupCanBeUpdatedField = AutoCompleteTextView.class.getDeclaredField("mPopupCanBeUpdated");
                mPopupCanBeUpdatedField.setAccessible(true);
                mPopupCanBeUpdatedField.set(this, true);
            } catch (Exception ignored) {
            }
            // This runs after super.onSelectionChanged, so the new selection is already in place
            // when filtering starts.
            performFiltering(getText(), 0);
        }
    }

    public void setOnSelectionChangedListener(@Nullable OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface OnSelectionChangedListener {
    }
}
