/*
 * A drop-down preference whose row layout and list-item layout are replaced by resource ids fixed
 * in the code. On each bind it clears the spinner's prompt and hides both dividers.
 */
package uk.co.valroro.feature.settings.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.preference.DropDownPreference
import androidx.preference.PreferenceViewHolder
import androidx.preference.R

class SpinnerPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 2130969014,
    defStyleRes: Int = 0,
) : DropDownPreference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The row layout set in init must contain a view with androidx.preference's R.id.spinner.
        // The result is assigned to a non-null type, so a missing view throws here.
        val spinner: AppCompatSpinner = holder.itemView.findViewById(R.id.spinner)
        spinner.prompt = null
        holder.isDividerAllowedBelow = false
        holder.isDividerAllowedAbove = false
    }

    override fun createAdapter(): ArrayAdapter<*> =
        ArrayAdapter<String>(context, 2131558734, android.R.id.text1)

    init {
        layoutResource = 2131558731
    }
}
