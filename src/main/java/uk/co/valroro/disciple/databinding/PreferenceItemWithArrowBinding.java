/*
 * Holds no views; getRoot always returns null, so callers using the root must handle null.
 */
package uk.co.valroro.disciple.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PreferenceItemWithArrowBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
